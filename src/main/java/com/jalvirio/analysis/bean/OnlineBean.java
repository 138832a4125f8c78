/*
 * Holds the single state string of an online update.
 */
package com.jalvirio.analysis.bean;

/**
 * 在线状态的结果："1"为成功
 */
public class OnlineBean {

	public String state;
}
