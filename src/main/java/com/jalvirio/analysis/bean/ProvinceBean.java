/*
 * Pairs a province id with its name.
 */
package com.jalvirio.analysis.bean;

/**
 * 省份
 */
public class ProvinceBean {

	public int proId;
	public String proName;
}
