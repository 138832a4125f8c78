/*
 * Asks the server whether a user is online with a GET carrying the user id, and returns the
 * OnlineBean parsed by OnlineAnalysis. The constructor sets only the id. send() calls mixpassKey,
 * then issues the request and parses the reply unless the request was cancelled.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.OnlineAnalysis;
import com.jalvirio.analysis.bean.OnlineBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class OnlineRequest extends ReslutRequest<OnlineBean> {
	private static final String REQUEST_URL = "http://app.example/checkonline.php";
	private static final String ACTION_NAME = "checkonline.php";

	public OnlineRequest(int userid) {
		super("GET");
		setRequestParams("userid", Integer.toString(userid));
	}

	@Override
	public OnlineBean send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		// Called on each send() call, after userid is already among the parameters.
		mixpassKey();
		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}
		OnlineBean online = null;
		// When no stream comes back, callers get null instead of an OnlineBean.
		if (inputStream != null) {

			OnlineAnalysis analysis = new OnlineAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			online = analysis.online;
		}
		return online;
	}
}
