/*
 * Holds the generated order id and the integer total fee.
 */
package com.jalvirio.analysis.bean;

/**
 * 按金额生成的支付订单
 */
public class PayOrderBean {

	public String orderid;
	public int total_fee;
}
