/*
 * Holds the wallet balance as a float.
 */
package com.jalvirio.analysis.bean;

/**
 * 我的钱包
 */
public class WalletBean {

	public float balance;
}
