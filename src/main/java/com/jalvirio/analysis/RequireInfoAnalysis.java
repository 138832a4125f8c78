/*
 * Wraps one requirement's details read from key mMInfoBean.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.RequireInfoBean;

public class RequireInfoAnalysis {

	public RequireInfoBean mMInfoBean;
}
