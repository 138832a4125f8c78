/*
 * Holds one MemberList in a public field, with no logic.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.MemberList;

public class MemberAnalysis {

	public MemberList mMemberLists;
}
