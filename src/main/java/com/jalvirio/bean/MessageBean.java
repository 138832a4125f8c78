/*
 * One chat message with public fields; only the send direction is private, read and written
 * through getIsSend and setIsSend.
 */
package com.jalvirio.bean;

/**
 * 一条聊天消息
 */
public class MessageBean {

    /** 消息所属的用户 */
    public int userID;
    public long msgID;
    public int fromUserID;
    public long dateTime;
    public int msgLenght;
    public String content;
    public boolean isNew;
    /** 1为发出，0为收到 */
    private int isSend;

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public int getIsSend() {
        return isSend;
    }
}
