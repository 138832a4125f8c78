/*
 * Holds skill detail entries under key skills.
 */
package com.jalvirio.analysis.bean;

import java.util.ArrayList;

/**
 * 一个用户的技能
 */
public class MemberSkillsBean {

	public ArrayList<MySkillsInfoBean> skills;
}
