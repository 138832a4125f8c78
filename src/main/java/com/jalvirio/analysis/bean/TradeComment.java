/*
 * Pairs the page count with Comment entries of user id, nickname and text.
 */
package com.jalvirio.analysis.bean;

import java.util.ArrayList;

/**
 * 一页交易评价
 */
public class TradeComment {

	public int pageSum;
	public ArrayList<Comment> comments;

	public static class Comment {
		public int userid;
		public String usernick;
		public String content;
	}
}
