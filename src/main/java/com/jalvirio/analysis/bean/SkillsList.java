/*
 * Pairs the page count with Skill entries of id, name and price.
 */
package com.jalvirio.analysis.bean;

import java.util.ArrayList;

/**
 * 一页技能列表
 */
public class SkillsList {

	public int pageSum;
	public ArrayList<Skill> skills;

	public static class Skill {
		public int skillId;
		public String skillname;
		public String price;
	}
}
