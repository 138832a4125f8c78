/*
 * Holds a single MySkillsInfoBean; MySkillsListAnalysis holds a list of them.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.MySkillsInfoBean;

public class MineSkillsinfoAnalysis {

	public MySkillsInfoBean skillsBean;
}
