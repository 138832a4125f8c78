/*
 * Holds one StatusBean result in a public field, with no logic.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.StatusBean;

public class CreateGameAnalysis {

	public StatusBean bean;
}
