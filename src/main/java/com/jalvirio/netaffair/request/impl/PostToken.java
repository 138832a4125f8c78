/*
 * POSTs a token to the keep-login endpoint and returns the state string that UserStateAnalysis
 * reads from the reply. The constructor adds the token only when one is present. send() runs
 * mixpassKey, posts, throws CancellationException on cancellation, and otherwise parses.
 */
package com.jalvirio.netaffair.request.impl;

import android.text.TextUtils;

import com.jalvirio.analysis.UserStateAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class PostToken extends ReslutRequest<String> {

	private static final String REQUEST_URL = "http://app.example/keeplogin.php";
	private static final String ACTION_NAME = "keeplogin.php";

	public PostToken(String token) {
		super("POST");
		// TextUtils.isEmpty is true for both null and "", so in those cases the request goes out
		// with no token parameter at all.
		if(!TextUtils.isEmpty(token)){
			setRequestParams("token", token);
		}
	}

	@Override
	public String send() throws HiypPlatformException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException,
			JSONException {
		mixpassKey();
		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}
		// Stays null when no stream comes back.
		String mState = null;
		if (inputStream != null) {
			UserStateAnalysis analysis = new UserStateAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			mState = analysis.state;
		}

		return mState;
	}
}
