/*
 * Sends a GET to deldynamicleave.php naming a post id and a comment id. It parses the reply with
 * AStatusAnalysis and converts its state text into an Integer, or returns null when no stream came
 * back.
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

/**
 * 删除某条评论
 * 
 */
public class DeleteDynamicCommentRequest extends ReslutRequest<Integer> {

	private static final String ACTION_NAME = "deldynamicleave.php";

	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

	public DeleteDynamicCommentRequest(int dynamicId, int commentId) {
		super("GET");

		setRequestParams("dynamic_id", String.valueOf(dynamicId));
		setRequestParams("leave_id", String.valueOf(commentId));
		// Here mixpassKey is called once, in the constructor, after both ids have been set.
		mixpassKey();
	}

	@Override
	public Integer send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		// Cancellation is checked only after the network call has completed.
		if (mCancelled) {
			throw new CancellationException();
		}
		Integer state = null;
		if (inputStream != null) {
			AStatusAnalysis analysis = new AStatusAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			// Integer.valueOf parses the state text, so "1" becomes 1. A null or non-numeric state
			// throws NumberFormatException out of send().
			state = Integer.valueOf(analysis.getstate());
		}
		return state;
	}

}
