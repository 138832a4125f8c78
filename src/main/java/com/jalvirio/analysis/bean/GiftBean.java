/*
 * Pairs a gift id with its name.
 */
package com.jalvirio.analysis.bean;

/**
 * 收到的一种礼物
 */
public class GiftBean {

	public int giftid;
	public String giftname;
}
