/*
 * Wraps the wallet balance read from key mWallet.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.WalletBean;

public class UserWalletAnalysis {

	public WalletBean mWallet;
}
