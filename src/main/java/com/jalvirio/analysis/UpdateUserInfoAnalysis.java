/*
 * Wraps updated user details read from key mUserInfo.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.UserInfoBean;

public class UpdateUserInfoAnalysis {

	public UserInfoBean mUserInfo;
}
