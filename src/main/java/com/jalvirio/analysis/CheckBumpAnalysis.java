/*
 * Holds one TouchResult in a public field, with no behavior.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.TouchResult;

public class CheckBumpAnalysis {

	public TouchResult result;
}
