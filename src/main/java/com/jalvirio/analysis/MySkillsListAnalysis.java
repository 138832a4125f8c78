/*
 * Holds a list of MySkillsInfoBean, the type MineSkillsinfoAnalysis holds singly.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.MySkillsInfoBean;

import java.util.ArrayList;

public class MySkillsListAnalysis {

	public ArrayList<MySkillsInfoBean> mSkillsList;
}
