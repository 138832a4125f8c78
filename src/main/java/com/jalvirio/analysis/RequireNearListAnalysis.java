/*
 * Same shape as RequireListAnalysis: a requirement page under key mReqLists.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.RequireList;

public class RequireNearListAnalysis {

	public RequireList mReqLists;
}
