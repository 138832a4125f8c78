/*
 * Pairs the page count with PraiseUser entries, each an id, a nickname and a head image.
 */
package com.jalvirio.analysis.bean;

import java.util.ArrayList;

/**
 * 一页用户列表：赞过、关注或粉丝
 */
public class PraiseListsBean {

	public int pageSum;
	public ArrayList<PraiseUser> users;

	public static class PraiseUser {
		public int userid;
		public String usernick;
		public String headurl;
	}
}
