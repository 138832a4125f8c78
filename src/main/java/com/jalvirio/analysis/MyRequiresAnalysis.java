/*
 * Holds one MyRequireInfoBean in a public field, with no logic.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.MyRequireInfoBean;

public class MyRequiresAnalysis {

	public MyRequireInfoBean bean;
}
