/*
 * Holds a user's id, nickname and head image address.
 */
package com.jalvirio.analysis.bean;

/**
 * 一个用户的资料
 */
public class MemberInfoBean {

	public int userid;
	public String usernick;
	public String headurl;
}
