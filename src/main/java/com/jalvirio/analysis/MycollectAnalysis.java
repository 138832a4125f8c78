/*
 * Holds a list of CollectBean entries in one public field.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.CollectBean;

import java.util.ArrayList;

public class MycollectAnalysis {

	public ArrayList<CollectBean> mCollectLists;
}
