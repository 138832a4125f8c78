/*
 * Holds one GetChangSkillsBean in a public field, with no logic.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.GetChangSkillsBean;

public class GetChangeSkillsInfoAnalysis {

	public GetChangSkillsBean changSkillsBean;
}
