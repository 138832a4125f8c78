/*
 * Holds a status code string and its message.
 */
package com.jalvirio.analysis.bean;

/**
 * 操作结果："1"为成功
 */
public class ReturnChangeSkillsBean {

	public String statuscode;
	public String message;
}
