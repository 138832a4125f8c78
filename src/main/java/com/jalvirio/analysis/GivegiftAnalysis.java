/*
 * Holds one GivegiftBean in a public field, with no behavior.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.GivegiftBean;

public class GivegiftAnalysis {

	public GivegiftBean givegift;
}
