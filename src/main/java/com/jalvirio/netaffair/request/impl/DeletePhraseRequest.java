/*
 * Sends a GET to deluseful.php to remove the phrase whose id is passed in. It reads the integer
 * state from PhraseAnalysis and returns it, or null when no response stream exists.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.PhraseAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 删除常用短语
 */
public class DeletePhraseRequest extends ReslutRequest<Integer> {

	private static final String ACTION_NAME = "deluseful.php";

	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

	public DeletePhraseRequest(String phraseId) {
		super("GET");
		// phraseId is passed as given, with no conversion, under the key "useful_id".
		setRequestParams("useful_id", phraseId);
	}

	@Override
	public Integer send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		// Applied per send(), before the network call.
		mixpassKey();
		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			// Reached only after the call completes; the response is then ignored and an exception
			// is thrown.
			throw new CancellationException();
		}

		Integer mDeletePhraseBean = null;
		if (inputStream != null) {
			PhraseAnalysis mPhraseAnalysis = new PhraseAnalysis();
			Analysis.parseFromString(mPhraseAnalysis, inputStream);
			// The result is the state field that parsing filled in.
			mDeletePhraseBean = mPhraseAnalysis.state;
		}
		return mDeletePhraseBean;
	}

}
