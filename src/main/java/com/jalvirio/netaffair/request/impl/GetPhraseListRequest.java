/*
 * Sends a parameterless GET request and returns the PhraseAnalysis object after it has parsed the
 * reply. It returns null if no stream came back. mixpassKey() is called before sending, and
 * cancellation is checked after.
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

public class GetPhraseListRequest extends ReslutRequest<PhraseAnalysis> {

	private static final String REQUEST_URL = "http://api.example/getusefullist.php";
	private static final String ACTION_NAME = "getusefullist.php";

	public GetPhraseListRequest() {
		super(
				"GET");
	}

	@Override
	public PhraseAnalysis send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		mixpassKey();
		InputStream is = send(REQUEST_URL);

		if (mCancelled) {
			throw new CancellationException();
		}

		PhraseAnalysis phrasseAnalysis = null;

		if (is != null) {
			// The parser object itself is the result, so callers read the parsed data from its
			// fields.
			phrasseAnalysis = new PhraseAnalysis();
			Analysis.parseFromString(phrasseAnalysis, is);
		}

		return phrasseAnalysis;
	}

}
