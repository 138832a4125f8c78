/*
 * Pairs a skill id, held as a long, with its title.
 */
package com.jalvirio.analysis.bean;

/**
 * 我的一项技能
 */
public class MineSkillsBean {

	public long id;
	public String title;
}
