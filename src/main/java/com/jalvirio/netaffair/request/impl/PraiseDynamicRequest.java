/*
 * Adds a praise to a dynamic entry through a GET carrying its id and returns the server's state as
 * an Integer. mixpassKey runs in the constructor after the id is set. send() then requests, checks
 * for cancellation and reads the state with AStatusAnalysis.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.AStatusAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class PraiseDynamicRequest extends ReslutRequest<Integer> {
	private static final String REQUEST_URL = "http://app.example/adddynamicpriase.php";
	private static final String ACTION_NAME = "adddynamicpriase.php";

	public PraiseDynamicRequest(int dynamic_id) {
		super("GET");
		setRequestParams("dynamic_id", String.valueOf(dynamic_id));
		mixpassKey();
	}

	@Override
	public Integer send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}
		Integer status = null;
		if (inputStream != null) {
			AStatusAnalysis analysis = new AStatusAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			// getstate() yields a String, so Integer.valueOf parses it. "1" becomes 1, while a
			// non-numeric or null state throws NumberFormatException, which is an
			// IllegalArgumentException.
			status = Integer.valueOf(analysis.getstate());
		}

		return status;
	}
}
