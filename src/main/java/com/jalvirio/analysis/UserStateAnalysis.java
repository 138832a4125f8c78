/*
 * Holds a state kept as a string, read from key state.
 */
package com.jalvirio.analysis;

public class UserStateAnalysis {

	public String state;
}
