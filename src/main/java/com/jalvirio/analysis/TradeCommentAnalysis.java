/*
 * Wraps one page of trade comments read from key data.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.TradeComment;

public class TradeCommentAnalysis {

	public TradeComment data;
}
