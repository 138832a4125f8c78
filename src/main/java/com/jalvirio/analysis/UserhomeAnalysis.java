/*
 * Wraps the user home data read from key mUserhome.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.UserhomeBean;

public class UserhomeAnalysis {

	public UserhomeBean mUserhome;
}
