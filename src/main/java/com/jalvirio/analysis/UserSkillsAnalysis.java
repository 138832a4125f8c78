/*
 * Holds the user's skills as id and title pairs from key mMineSkills.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.MineSkillsBean;

import java.util.ArrayList;

public class UserSkillsAnalysis {

	public ArrayList<MineSkillsBean> mMineSkills;
}
