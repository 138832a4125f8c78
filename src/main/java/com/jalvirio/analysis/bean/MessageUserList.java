/*
 * Holds chat user entries under key users.
 */
package com.jalvirio.analysis.bean;

import java.util.ArrayList;

/**
 * 聊天中的用户的资料
 */
public class MessageUserList {

	public ArrayList<MemberInfoBean> users;
}
