/*
 * Holds the status string with the receiving user id and the gift id.
 */
package com.jalvirio.analysis.bean;

/**
 * 送礼结果："1"为成功
 */
public class GivegiftBean {

	public String statuscode;
	public int userid;
	public int giftid;
}
