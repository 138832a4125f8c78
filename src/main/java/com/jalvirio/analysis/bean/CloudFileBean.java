/*
 * Pairs a history file name with its path.
 */
package com.jalvirio.analysis.bean;

/**
 * 云文档中的一个历史文件
 */
public class CloudFileBean {

	public String historyname;
	public String datpath;
}
