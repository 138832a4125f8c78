/*
 * Posts a request with no parameters of its own and returns the state string that
 * UserStateAnalysis reads from the reply. mixpassKey runs inside send(), so sending the same
 * instance again repeats it.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.UserStateAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class UserState extends ReslutRequest<String> {

	private static final String REQUEST_URL = "http://app.service.example/keeplogin.php";

	private static final String ACTION_NAME = "keeplogin.php";

	public UserState() {
		super("POST");
	}

	@Override
	public String send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		mixpassKey();
		InputStream inputStream = this.send(REQUEST_URL);
		// A cancelled request throws here, so its parsed state never reaches the caller.
		if (mCancelled) {
			throw new CancellationException();
		}
		String status = null;
		// Without a stream the result is null; otherwise it is the parser's state field.
		if (inputStream != null) {
			UserStateAnalysis analysis = new UserStateAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			status = analysis.state;
		}
		return status;
	}
}
