/*
 * Holds a skill's id, title and content.
 */
package com.jalvirio.analysis.bean;

/**
 * 我的一项技能
 */
public class MySkillsInfoBean {

	public long id;
	public String title;
	public String content;
}
