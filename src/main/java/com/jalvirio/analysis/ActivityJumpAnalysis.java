/*
 * Holds a list of ActivityJumpBean entries in one public field.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.ActivityJumpBean;

import java.util.ArrayList;

public class ActivityJumpAnalysis {

	public ArrayList<ActivityJumpBean> activityJumpBeans;
}
