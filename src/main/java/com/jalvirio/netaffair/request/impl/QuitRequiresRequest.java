/*
 * Sends a GET with a need id to the undercarriage endpoint and returns the StatusBean that
 * RErroemessAnalysis reads from the reply. mixpassKey runs in the constructor before the id is
 * added. send() then requests, stops with CancellationException if cancelled, and parses a
 * non-null stream.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.RErroemessAnalysis;
import com.jalvirio.analysis.bean.StatusBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class QuitRequiresRequest extends ReslutRequest<StatusBean> {
	private static final String REQUEST_URL = "http://app.example/undercarriage.php";
	private static final String ACTION_NAME = "undercarriage.php";

	public QuitRequiresRequest(long id) {
		super("GET");
		mixpassKey();
		// Long.toString sends the full id, for example 42 as "42".
		setRequestParams("id", Long.toString(id));
	}

	@Override
	public StatusBean send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}
		StatusBean mStatus = null;
		// A null stream leaves mStatus null.
		if (inputStream != null) {

			RErroemessAnalysis analysis = new RErroemessAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			mStatus = analysis.mStatus;
		}
		return mStatus;
	}
}
