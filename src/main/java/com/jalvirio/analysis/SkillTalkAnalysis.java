/*
 * Holds SkillTalkBean option entries, id and name each, under key bean.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.SkillTalkBean;

import java.util.ArrayList;

public class SkillTalkAnalysis {

	public ArrayList<SkillTalkBean> bean;
}
