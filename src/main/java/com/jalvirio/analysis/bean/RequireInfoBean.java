/*
 * Holds a requirement's id, name, details and a price kept as a string.
 */
package com.jalvirio.analysis.bean;

/**
 * 一项需求的详情
 */
public class RequireInfoBean {

	public long id;
	public String needname;
	public String details;
	public String price;
}
