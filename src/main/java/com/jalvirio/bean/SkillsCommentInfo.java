/*
 * Pairs the page count with Comment entries of leave id, user id, nickname and message.
 */
package com.jalvirio.bean;

import java.util.ArrayList;

/**
 * 一页留言
 */
public class SkillsCommentInfo {

	public int pageSum;
	public ArrayList<Comment> comments;

	public static class Comment {
		public int leave_id;
		public int userid;
		public String usernick;
		public String leave_mess;
	}
}
