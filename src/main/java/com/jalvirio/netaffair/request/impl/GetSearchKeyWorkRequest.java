/*
 * Fetches search keywords with a parameterless GET request and returns them as a list of strings.
 * The reply is parsed through SearchKeyWordAnalysis using parseFromStream. Cancellation throws,
 * and a missing stream gives null.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.SearchKeyWordAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetSearchKeyWorkRequest extends ReslutRequest<ArrayList<String>> {

	private static final String KEYWORK_URL = "http://api.example/getkeyword.php";

	public GetSearchKeyWorkRequest() {
		super("GET");
	}

	@Override
	public ArrayList<String> send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {

		// No mixpassKey() call precedes this send.
		InputStream is = send(KEYWORK_URL);
		if (mCancelled) {
			throw new CancellationException();
		}

		ArrayList<String> searchKeyWork = null;

		if (is != null) { // 有返回结果
			SearchKeyWordAnalysis sAnalysis = new SearchKeyWordAnalysis();
			// Parsing fills searchKeyword, which is returned directly.
			Analysis.parseFromStream(sAnalysis, is);
			searchKeyWork = sAnalysis.searchKeyword;
		}

		return searchKeyWork;
	}

}
