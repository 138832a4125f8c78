/*
 * Holds one UserLogin in a public field, with no behavior.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.UserLogin;

public class LoginAnalysis {

	public UserLogin mUserLogin;
}
