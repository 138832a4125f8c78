/*
 * Holds a followed user's id, nickname and head image address.
 */
package com.jalvirio.analysis.bean;

/**
 * 我关注的一位用户
 */
public class CollectBean {

	public int userid;
	public String usernick;
	public String headurl;
}
