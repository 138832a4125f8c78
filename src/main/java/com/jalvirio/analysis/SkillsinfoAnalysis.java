/*
 * Wraps one skill's details read from key skillsBean.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.SkillsInfoBean;

public class SkillsinfoAnalysis {

	public SkillsInfoBean skillsBean;
}
