/*
 * Holds a list of CallOrderBean records in one public field.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.CallOrderBean;

import java.util.List;

public class CallOrderListAnalysis {

	public List<CallOrderBean> list;
}
