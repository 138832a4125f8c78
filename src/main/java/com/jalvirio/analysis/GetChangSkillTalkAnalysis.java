/*
 * Holds one ChangGameSkillBean, the same shape as GetChangSkillGameAnalysis.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.ChangGameSkillBean;

public class GetChangSkillTalkAnalysis {

	public ChangGameSkillBean bean;
}
