/*
 * Carries a status string and the skill id as a long.
 */
package com.jalvirio.analysis.bean;

/**
 * 发布或修改技能的结果：statuscode为"1"时成功
 */
public class AddSkillBean {

	public String statuscode;
	public long skillid;
}
