/*
 * Logs a user in by POSTing the login name, the password and a fixed platform tag to an HTTPS
 * endpoint, and returns the parsed UserLogin. send() checks for cancellation after the call
 * returns. If a stream arrived, it broadcasts an Intent through the ApplicationEx instance and
 * then parses the reply with LoginAnalysis.
 */
package com.jalvirio.netaffair.request.impl;

import android.content.Intent;

import com.jalvirio.activity.ApplicationEx;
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

public class LoginRequest extends ReslutRequest<UserLogin> {

	private static final String REQUEST_URL = "https://app.example/userlogin.php";
	private static final String ACTION_NAME = "userlogin.php";

	public LoginRequest(String username, String password) {
		super("POST");
		setRequestParams("loginname", username);
		setRequestParams("password", password);
		// mobiletype is always "android", whatever the arguments are.
		setRequestParams("mobiletype", "android");
	}

	@Override
	public UserLogin send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}
		UserLogin mUserLogin = null;
		if (inputStream != null) {
			
			// The broadcast goes out as soon as a stream arrives and before parsing, so it is sent
			// even if parsing then throws. A null stream sends no broadcast.
			ApplicationEx.getInstance().sendBroadcast(new Intent("com.hiyiqi.broadcase.keeplogin"));
			LoginAnalysis analysis = new LoginAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			mUserLogin = analysis.mUserLogin;
		}
		
		return mUserLogin;
	}
}
