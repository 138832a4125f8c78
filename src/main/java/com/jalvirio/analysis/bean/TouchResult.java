/*
 * Holds the id of the matched user.
 */
package com.jalvirio.analysis.bean;

/**
 * 碰一碰的结果：碰到的用户
 */
public class TouchResult {

	public int userid;
}
