/*
 * Holds one PraiseListsBean in a public field, the same shape as CollectAnalysis.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.PraiseListsBean;

/**
 * 粉丝列表
 */
public class FansAnalysis {

	public PraiseListsBean pListsBean;
}
