/*
 * Holds an order id and the total fee as an int.
 */
package com.jalvirio.analysis.bean;

/**
 * 我的支付订单
 */
public class MyOrder {

	public String orderid;
	public int total_fee;
}
