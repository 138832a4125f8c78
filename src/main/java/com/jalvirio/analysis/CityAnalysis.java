/*
 * Holds a list of CityBean entries in one public field.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.CityBean;

import java.util.ArrayList;

public class CityAnalysis {

	public ArrayList<CityBean> mCityLists;
}
