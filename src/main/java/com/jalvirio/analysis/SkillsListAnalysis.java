/*
 * Wraps one page of skills under key mSkillLists, like SkillInfoListAnalysis.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.SkillsList;

public class SkillsListAnalysis {

	public SkillsList mSkillLists;
}
