/*
 * Holds one MemberInfoBean in a public field, with no behavior.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.MemberInfoBean;

public class MemberInfoAnalysis {

	public MemberInfoBean mMInfoBean;
}
