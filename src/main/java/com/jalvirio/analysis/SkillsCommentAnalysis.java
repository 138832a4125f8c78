/*
 * Wraps one page of comments read from key been.
 */
package com.jalvirio.analysis;

import com.jalvirio.bean.SkillsCommentInfo;

public class SkillsCommentAnalysis {

	public SkillsCommentInfo been;
}
