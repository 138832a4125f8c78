/*
 * Asks deletehistory.php, by GET, to remove the history entry named by historyName, and returns
 * the mState that DeleteCloudFileAnalysis parses from the reply. The constructor only stores the
 * parameter. send() applies mixpassKey, makes the call, throws CancellationException if mCancelled
 * is set, and yields null when no stream came back.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.DeleteCloudFileAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class DeleteCloudFileRequest extends ReslutRequest<Integer> {

	private static final String ACTION_NAME = "deletehistory.php";

	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

	public DeleteCloudFileRequest(String historyName) {
		super("GET");
		setRequestParams("historyname", historyName);
	}

	@Override
	public Integer send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		mixpassKey();
		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}

		Integer state = null;
		if (inputStream != null) {
			DeleteCloudFileAnalysis deleteCloudFileAnalysis = new DeleteCloudFileAnalysis();
			Analysis.parseFromString(deleteCloudFileAnalysis, inputStream);
			// When a stream arrived, the result is whatever mState holds after parsing.
			state = deleteCloudFileAnalysis.mState;
		}
		return  state;
	}

}
