/*
 * Sends a GET to alertavatar.php with an avatar name. It parses the reply with
 * EditHeadImageAnalysis and returns its Boolean mResult, or null when the call returned no stream.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.EditHeadImageAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class DoEditHeadImageRequest extends ReslutRequest<Boolean> {

	private static final String ACTION_NAME = "alertavatar.php";

	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

	public DoEditHeadImageRequest(String name) {
		super("GET");
		// The given name is passed as is under "avatarname".
		setRequestParams("avatarname", name);
	}

	@Override
	public Boolean send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {

		// mixpassKey runs on each send(), just before the network call.
		mixpassKey();

		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			// Checked after the call returns; when it is set the response is dropped and the
			// caller gets CancellationException.
			throw new CancellationException();
		}

		Boolean mDoEditHeadImage = null;
		if (inputStream != null) {
			EditHeadImageAnalysis mEditHeadImageAnalysis = new EditHeadImageAnalysis();
			Analysis.parseFromString(mEditHeadImageAnalysis, inputStream);
			// Whatever Boolean parsing left in mResult becomes the result.
			mDoEditHeadImage = mEditHeadImageAnalysis.mResult;
		}
		return mDoEditHeadImage;
	}

}
