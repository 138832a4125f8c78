/*
 * Is Serializable and holds only primitives, strings and string lists, so the whole object
 * serializes; balance and creditpoint are floats while datumperfect stays a string.
 */
package com.jalvirio.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户主页：计数、余额、信用、资料完整度、照片、语音与第三方绑定
 */
public class UserhomeBean implements Serializable {

	public int attention;
	public int fans;
	public int myordernum;
	public int skillnum;
	public int requirenum;
	public float balance;
	public float creditpoint;
	public String datumperfect;
	public ArrayList<String> photourls;
	public ArrayList<String> bigurls;
	public String uservoice;
	public String qq_token;
	public String weibo_token;
}
