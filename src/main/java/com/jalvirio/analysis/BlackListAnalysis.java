/*
 * Holds the blacklist's id string, which getUserlist returns unsplit and unchanged.
 */
package com.jalvirio.analysis;

public class BlackListAnalysis {

	/** 黑名单中的用户id，以逗号分隔 */
	public String userlist;

	public String getUserlist() {
		return userlist;
	}
}
