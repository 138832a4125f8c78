/*
 * Holds a list of MessageBean entries in one public field.
 */
package com.jalvirio.analysis;

import com.jalvirio.bean.MessageBean;

import java.util.ArrayList;

public class FriendlistAnalysis {

	public ArrayList<MessageBean> mlists;
}
