/*
 * Holds one StatusBean in a public field, the same type as CreateGameAnalysis.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.StatusBean;

public class IssueSkillsAnalysis {

	public StatusBean mStatus;
}
