/*
 * Holds one MemberSkillsBean in a public field, with no logic.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.MemberSkillsBean;

public class MemberSkillsAnalysis {

	public MemberSkillsBean mMSkillBean;
}
