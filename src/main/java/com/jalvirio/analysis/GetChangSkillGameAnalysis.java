/*
 * Holds one ChangGameSkillBean, the same shape as GetChangSkillTalkAnalysis.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.ChangGameSkillBean;

public class GetChangSkillGameAnalysis {

	public ChangGameSkillBean bean;
}
