/*
 * Holds one AuthCode in a public field, with no behavior.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.AuthCode;

public class AuthCodeAnalysis {

	public AuthCode authcode;
}
