/*
 * Holds a list of MineRequireBean entries in one public field.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.MineRequireBean;

import java.util.ArrayList;

public class MyRequireListAnalysis {

	public ArrayList<MineRequireBean> myreqList;
}
