/*
 * Holds one MessageUserList in a public field, with no logic.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.MessageUserList;

public class ChatUserAnalysis {

	public MessageUserList mlists;
}
