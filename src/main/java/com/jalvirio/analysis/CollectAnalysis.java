/*
 * Holds one PraiseListsBean in a public field, the same shape as FansAnalysis.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.PraiseListsBean;

/**
 * 关注列表
 */
public class CollectAnalysis {

	public PraiseListsBean pListsBean;
}
