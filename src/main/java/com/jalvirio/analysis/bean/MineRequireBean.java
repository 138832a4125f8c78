/*
 * Pairs a requirement id, held as a long, with its name.
 */
package com.jalvirio.analysis.bean;

/**
 * 我的一项需求
 */
public class MineRequireBean {

	public long id;
	public String needname;
}
