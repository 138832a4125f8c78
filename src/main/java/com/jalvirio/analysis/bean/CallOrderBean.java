/*
 * Holds the call order fields, all as strings, including start and length.
 */
package com.jalvirio.analysis.bean;

/**
 * 一次通话订单，与上传通话时长的参数同名
 */
public class CallOrderBean {

	public String actionid;
	public String user_id;
	public String callstart;
	public String calltime;
}
