/*
 * Holds the same five values, in the same order, that the Session constructor takes.
 */
package com.jalvirio.analysis.bean;

/**
 * 登录结果
 */
public class UserLogin {

	public int userid;
	public String usernick;
	public String sessionkey;
	public int keepalive;
	public int phoneverify;
}
