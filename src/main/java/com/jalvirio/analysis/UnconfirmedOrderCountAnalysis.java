/*
 * Holds a count, zero until set, read from key count.
 */
package com.jalvirio.analysis;

public class UnconfirmedOrderCountAnalysis {

	public int count;
}
