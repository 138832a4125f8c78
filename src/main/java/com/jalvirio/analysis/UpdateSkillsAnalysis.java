/*
 * Wraps a status code and message under key returnChangeSkillsBean.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.ReturnChangeSkillsBean;

public class UpdateSkillsAnalysis {

	public ReturnChangeSkillsBean returnChangeSkillsBean;
}
