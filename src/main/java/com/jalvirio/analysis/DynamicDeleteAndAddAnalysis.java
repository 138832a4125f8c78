/*
 * Holds only an int state, which is 0 when unset.
 */
package com.jalvirio.analysis;

/**
 * 发布或删除动态的结果
 */
public class DynamicDeleteAndAddAnalysis {

	public int state;
}
