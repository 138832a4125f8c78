/*
 * Wraps a StatusBean result read from key mStatus.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.StatusBean;

public class RErroemessAnalysis {

	public StatusBean mStatus;
}
