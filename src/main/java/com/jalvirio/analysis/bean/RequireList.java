/*
 * Pairs the page count with Require entries of id, name and price.
 */
package com.jalvirio.analysis.bean;

import java.util.ArrayList;

/**
 * 一页需求列表
 */
public class RequireList {

	public int pageSum;
	public ArrayList<Require> requires;

	public static class Require {
		public long id;
		public String needname;
		public String price;
	}
}
