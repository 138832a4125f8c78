/*
 * One shape for both uses: an int state plus a list of Comment records.
 */
package com.jalvirio.analysis;

import java.util.ArrayList;

/**
 * 动态的评论：获取时为一页评论，发布时为结果
 */
public class DynamicCommentAnalysis {

	public int state;
	public ArrayList<Comment> mCommentList;

	public static class Comment {
		public int id;
		public int userid;
		public String comment;
	}
}
