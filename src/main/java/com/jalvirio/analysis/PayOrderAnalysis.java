/*
 * Holds one PayOrderBean in a public field, with no logic.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.PayOrderBean;

public class PayOrderAnalysis {

	public PayOrderBean payOrderBean;
}
