/*
 * Wraps a withdrawal result read from key withdrawBean.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.WithdrawBean;

public class WithDrawAnalysis {

	public WithdrawBean withdrawBean;
}
