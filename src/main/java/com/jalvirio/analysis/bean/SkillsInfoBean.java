/*
 * Holds a skill's id, title and content text.
 */
package com.jalvirio.analysis.bean;

/**
 * 一项技能的详情
 */
public class SkillsInfoBean {

	public long id;
	public String title;
	public String content;
}
