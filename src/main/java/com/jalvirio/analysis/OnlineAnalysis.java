/*
 * Holds one OnlineBean in a public field, with no behavior.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.OnlineBean;

public class OnlineAnalysis {

	public OnlineBean online;
}
