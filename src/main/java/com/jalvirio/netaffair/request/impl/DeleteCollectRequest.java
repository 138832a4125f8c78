/*
 * Sends a GET to delectcollect.php carrying one numeric id. It parses the reply with
 * RErroemessAnalysis and returns the resulting StatusBean, or null when there is no response
 * stream.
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

/**
 * 删除自己关注的技能
 * 
 */
public class DeleteCollectRequest extends ReslutRequest<StatusBean> {

	private static final String ACTION_NAME = "delectcollect.php";

	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

	public DeleteCollectRequest(long collectId) {
		super("GET");
		// The long is sent as its decimal text, for example 42 becomes "42", and a negative id
		// keeps its minus sign.
		setRequestParams("id", Long.toString(collectId));
	}

	@Override
	public StatusBean send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {

		// mixpassKey is applied on each send() before the request goes out, not in the
		// constructor.
		mixpassKey();

		InputStream inputStream = send(REQUEST_URL);
		// Checked after the call returns; a set flag discards the response and throws instead of
		// returning.
		if (mCancelled) {
			throw new CancellationException();
		}

		StatusBean status = null;
		if (inputStream != null) {
			RErroemessAnalysis statuAnalysis = new RErroemessAnalysis();
			Analysis.parseFromString(statuAnalysis, inputStream);
			// Only the parsed mStatus is kept; the analysis object itself is dropped.
			status = statuAnalysis.mStatus;
		}
		return status;
	}

}
