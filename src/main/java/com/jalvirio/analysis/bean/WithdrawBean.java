/*
 * Holds the withdrawal state, amount and account, all as strings.
 */
package com.jalvirio.analysis.bean;

/**
 * 提现结果
 */
public class WithdrawBean {

	public String state;
	public String total_fee;
	public String account;
}
