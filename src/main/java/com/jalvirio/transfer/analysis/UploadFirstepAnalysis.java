/*
 * Carries one UploadFirstepBean in the public field mFistep, which is null until assigned.
 */
package com.jalvirio.transfer.analysis;

import com.jalvirio.transfer.bean.UploadFirstepBean;

public class UploadFirstepAnalysis {

	public UploadFirstepBean mFistep;
}
