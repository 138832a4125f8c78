/*
 * Wraps user details under key mUserInfo, the same shape as the update result.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.UserInfoBean;

public class UserInfoAnalysis {

	public UserInfoBean mUserInfo;
}
