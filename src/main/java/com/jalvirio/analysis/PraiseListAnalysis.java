/*
 * Wraps one page of praise users read from key pListsBean.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.PraiseListsBean;

public class PraiseListAnalysis {

	public PraiseListsBean pListsBean;
}
