/*
 * Same fields as ChangGameSkillBean, plus a notice string.
 */
package com.jalvirio.analysis.bean;

/**
 * 待修改的技能
 */
public class GetChangSkillsBean {

	public int skillid;
	public String type;
	public String skillname;
	public String details;
	public String notice;
	public int categoryid;
	public String price;
}
