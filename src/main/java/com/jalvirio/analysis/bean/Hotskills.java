/*
 * Every item carries pageSum, so any single item gives the page count.
 */
package com.jalvirio.analysis.bean;

/**
 * 热门技能列表的一项；pageSum为总页数
 */
public class Hotskills {

	public int skillId;
	public int pageSum;
	public String title;
	public String price;
	public String usernick;
	public String content;
}
