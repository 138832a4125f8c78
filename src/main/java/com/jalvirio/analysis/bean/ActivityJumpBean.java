/*
 * Holds the title, image address and jump address of one activity tile.
 */
package com.jalvirio.analysis.bean;

/**
 * 技能页活动格子中的一项活动
 */
public class ActivityJumpBean {

	public String title;
	public String imageurl;
	/** 点击后跳转的地址 */
	public String jumpurl;
}
