/*
 * Posts the editable profile fields and returns the updated user data as a UserInfoBean parsed by
 * UpdateUserInfoAnalysis. The constructor calls mixpassKey and then stores every field; only the
 * city may be left out. send() makes the call, throws if the request was cancelled, and parses the
 * stream.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.UpdateUserInfoAnalysis;
import com.jalvirio.analysis.bean.UserInfoBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 修改用户详细信息
 */
public class UpdateUserInfoRequest extends ReslutRequest<UserInfoBean> {

	private static final String REQUEST_URL = "http://app.service.example/updateuserinfo.php";

	private static final String ACTION_NAME = "updateuserinfo.php";

	public UpdateUserInfoRequest(String nickname,String birthday, String realname, String mobile,String email,
			String signature,String cityid,String vocation,String gender){
		super("POST");
		mixpassKey();
		setRequestParams("nickname", nickname);
		setRequestParams("birthday", birthday);
		setRequestParams("realname", realname);
		setRequestParams("mobile", mobile);
		setRequestParams("email", email);
		setRequestParams("signature", signature);
		// A city id of "0" is left out entirely, so the request carries no cityid. A null cityid
		// does not equal "0" and is still passed on.
		if(!"0".equals(cityid)){
		setRequestParams("cityid", cityid);
		}
		setRequestParams("vocation", vocation);
		setRequestParams("gender", gender);
	}

	@Override
	public UserInfoBean send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = this.send(REQUEST_URL);

		// Cancellation is checked before parsing, so a cancelled update never returns a bean even
		// if the server replied.
		if (mCancelled) {
			throw new CancellationException();
		}

		UserInfoBean bean = null;
		// No stream means a null bean rather than an exception.
		if (inputStream != null) {
			UpdateUserInfoAnalysis analysis = new UpdateUserInfoAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			bean = analysis.mUserInfo;
		}

		return bean;
	}
}
