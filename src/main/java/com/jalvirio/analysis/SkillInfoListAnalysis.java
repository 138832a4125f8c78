/*
 * Wraps one page of skills read from key mSkillLists.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.SkillsList;

public class SkillInfoListAnalysis {

	public SkillsList mSkillLists;
}
