/*
 * Holds a boxed integer state that stays null until assigned.
 */
package com.jalvirio.analysis;

public class DeleteCloudFileAnalysis {

	public Integer mState;
}
