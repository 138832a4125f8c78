/*
 * Holds SkillTalkBean entries, each an id and a name, under key bean.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.SkillTalkBean;

import java.util.ArrayList;

public class SkillTalkAdeventureNumAnalysis {

	public ArrayList<SkillTalkBean> bean;
}
