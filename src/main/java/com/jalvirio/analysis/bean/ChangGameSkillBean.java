/*
 * Holds editable skill fields; ids are ints while price stays a string.
 */
package com.jalvirio.analysis.bean;

/**
 * 待修改的聊天或冒险技能
 */
public class ChangGameSkillBean {

	public int skillid;
	public String type;
	public String skillname;
	public String details;
	public int categoryid;
	public String price;
}
