/*
 * Keeps every profile field as a string, including city id, birthday and gender, so all of them
 * are read as text.
 */
package com.jalvirio.analysis.bean;

/**
 * 用户详细资料
 */
public class UserInfoBean {

	public String nickname;
	public String birthday;
	public String realname;
	public String mobile;
	public String email;
	public String signature;
	public String cityid;
	public String vocation;
	public String gender;
}
