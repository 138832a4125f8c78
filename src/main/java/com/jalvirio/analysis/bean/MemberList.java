/*
 * Holds user entries under key members.
 */
package com.jalvirio.analysis.bean;

import java.util.ArrayList;

/**
 * 一页用户
 */
public class MemberList {

	public ArrayList<MemberInfoBean> members;
}
