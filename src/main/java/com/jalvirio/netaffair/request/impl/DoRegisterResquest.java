/*
 * Sends a POST, over https unlike the other requests here, to userregister.php with the new
 * account's mobile number, password, profile fields and location. It parses the reply with
 * LoginAnalysis and returns the UserLogin it yields, or null when no stream came back. mixpassKey
 * is never called on this path.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.LoginAnalysis;
import com.jalvirio.analysis.bean.UserLogin;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class DoRegisterResquest extends ReslutRequest<UserLogin> {

	private static final String ACTION_NAME = "userregister.php";

	private static final String REQUEST_URL = "https://app.service.example/" + ACTION_NAME;

	public DoRegisterResquest(String userMobile, String passWord, String nickname, String gender, String provinceId,
			String cityId, String x, String y, String channel) {
		super("POST");

		// The parameters are set in the constructor, so a single instance always sends the same
		// values.
		setRequestParams("usermobile", userMobile);

		setRequestParams("password", passWord);
		setRequestParams("nickname", nickname);
		setRequestParams("gender", gender);
		// The key is spelled "proviceid" and is sent exactly so.
		setRequestParams("proviceid", provinceId);
		setRequestParams("cityid", cityId);
		// The device type is fixed to "android" and cannot be changed by the caller.
		setRequestParams("mobiletype", "android");
		// x and y are forwarded unchanged under the keys "x" and "y".
		setRequestParams("x", x);
		setRequestParams("y", y);
		setRequestParams("channel", channel);

	}

	@Override
	public UserLogin send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			// A set mCancelled after the POST skips parsing and throws.
			throw new CancellationException();
		}

		UserLogin userLogin = null;
		if (inputStream != null) {
			LoginAnalysis analysis = new LoginAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			// mUserLogin from the parse is the result.
			userLogin = analysis.mUserLogin;
		}
		return userLogin;
	}
}
