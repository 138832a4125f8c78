/*
 * One page of dynamics: a list of records, each carrying ids, owner, type, text and voice length.
 */
package com.jalvirio.analysis;

import java.util.ArrayList;

/**
 * 一页动态
 */
public class DynamicAnalysis {

	public ArrayList<Dynamic> mDynamicList;

	public static class Dynamic {
		public int id;
		public int userid;
		/** 3、4为语音 */
		public int type;
		public String comment;
		/** 语音的长度 */
		public int long_time;
	}
}
