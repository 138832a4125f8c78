/*
 * Carries the counters of one message service reply; returnCode, interval and msgcount are shorts,
 * maxMessageID is a long and the rest are ints.
 */
package com.jalvirio.bean;

/**
 * 消息服务的回复
 */
public class MessageData {

    public short returnCode;
    /** 下次查询的间隔 */
    public short interval;
    public int totalCount;
    public short msgcount;
    public int newMsgcount;
    /** 发来新消息的用户数 */
    public int userCount;
    public long maxMessageID;
    /** 只有一个用户发来新消息时为该用户，否则为0 */
    public int fromUserID;
}
