/*
 * Holds a list of Hotskills entries in one public field.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.Hotskills;

import java.util.ArrayList;

public class HotskillsAnalysis {

	public ArrayList<Hotskills> mHotskills;
}
