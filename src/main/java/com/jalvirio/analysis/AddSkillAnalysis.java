/*
 * Holds one AddSkillBean in a public field, with no logic.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.AddSkillBean;

public class AddSkillAnalysis {

	public AddSkillBean mAddSkillBean;
}
