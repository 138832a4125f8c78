/*
 * Wraps the province list, each entry an id and a name.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.ProvinceBean;

import java.util.ArrayList;

public class ProvinceAnalysis {

	public ArrayList<ProvinceBean> mProvinceLists;
}
