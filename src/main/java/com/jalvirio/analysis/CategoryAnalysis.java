/*
 * Holds a list of CategoryBean entries in one public field.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.CategoryBean;

import java.util.ArrayList;

public class CategoryAnalysis {

	public ArrayList<CategoryBean> mcategoryList;
}
