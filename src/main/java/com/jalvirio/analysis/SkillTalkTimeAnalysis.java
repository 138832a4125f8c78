/*
 * Holds SkillTalkBean entries read from the array under key bean.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.SkillTalkBean;

import java.util.ArrayList;

public class SkillTalkTimeAnalysis {

	public ArrayList<SkillTalkBean> bean;
}
