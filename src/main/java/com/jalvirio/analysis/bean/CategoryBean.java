/*
 * Nests categories through subCategorys, so a whole tree arrives as one object.
 */
package com.jalvirio.analysis.bean;

import java.util.ArrayList;

/**
 * 技能分类及其子分类；子分类cId为"0"时为全部技能
 */
public class CategoryBean {

	public String cId;
	public String cName;
	public ArrayList<CategoryBean> subCategorys;
}
