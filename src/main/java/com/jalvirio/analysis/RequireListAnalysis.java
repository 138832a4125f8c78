/*
 * Wraps one page of requirements read from key mReqLists.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.RequireList;

public class RequireListAnalysis {

	public RequireList mReqLists;
}
