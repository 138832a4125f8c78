/*
 * Pairs an option id with its name.
 */
package com.jalvirio.analysis.bean;

/**
 * 聊天技能的一个选项（话题、时长或头衔）
 */
public class SkillTalkBean {

	public int id;
	public String name;
}
