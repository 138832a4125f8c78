/*
 * Asks the server, by GET, for the URL strings tied to a given dat path and returns
 * DownloadDatAnalysis.mUrls. mixpassKey() is called in the constructor before "datpath" is set.
 * send() throws CancellationException if the request was cancelled meanwhile, and returns null
 * when no stream is received.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.DownloadDatAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetLoaddatRequest extends ReslutRequest<ArrayList<String>> {
	private static final String ACTION_NAME = "downloaddat.php";
	private static final String REQUEST_URL = "http://app.service.example/"
			+ ACTION_NAME;
	public GetLoaddatRequest(String url) {
		super("GET");
		mixpassKey();//添加通行证
		// The url argument goes out unchanged under the key "datpath", not under its Java name.
		setRequestParams("datpath", url);
	}

	@Override
	public ArrayList<String> send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream in = send(REQUEST_URL);
		// 验证是否取消
		if (mCancelled) {
			throw new CancellationException();
		}
		ArrayList<String> result = null;

		if (in != null) {
			DownloadDatAnalysis tmp = new DownloadDatAnalysis();
			Analysis.parseFromString(tmp, in);
			// Only the parsed mUrls list is returned; the parser itself is discarded.
			result = tmp.mUrls;
		}
		return result;
	}


}
