/*
 * Holds one MyOrder in a public field, with no behavior.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.MyOrder;

public class MyOrderAnalysis {

	public MyOrder myOrder;
}
