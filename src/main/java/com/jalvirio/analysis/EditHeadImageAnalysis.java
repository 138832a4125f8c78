/*
 * Holds a boxed Boolean result that stays null until assigned.
 */
package com.jalvirio.analysis;

public class EditHeadImageAnalysis {

	public Boolean mResult;
}
