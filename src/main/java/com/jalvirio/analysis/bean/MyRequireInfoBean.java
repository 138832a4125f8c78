/*
 * Holds id, name, details and price, with the price kept as a string.
 */
package com.jalvirio.analysis.bean;

/**
 * 我的一项需求的详情
 */
public class MyRequireInfoBean {

	public long id;
	public String needname;
	public String details;
	public String price;
}
