/*
 * Holds a response state string, which getstate returns as is.
 */
package com.jalvirio.analysis;

public class AStatusAnalysis {

	public String state;

	public String getstate() {
		return state;
	}
}
