/*
 * Holds a boxed Boolean result, null until assigned, so unboxing it needs a null check.
 */
package com.jalvirio.analysis;

public class DeleteImageAnalysis {

	public Boolean mResult;
}
