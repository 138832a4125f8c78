/*
 * Fetches comments with a GET request and parses them into a TradeComment with
 * TradeCommentAnalysis. No mixpassKey call is made for this request. send() returns null when no
 * stream comes back and throws if the request was cancelled.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.TradeCommentAnalysis;
import com.jalvirio.analysis.bean.TradeComment;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class TradeCommentRequest extends ReslutRequest<TradeComment> {

	private static final String REQUEST_URL = "http://app.service.example/getcomment.php";
	
	private static final String ACTION_NAME = "getcomment.php";
	
	public TradeCommentRequest(String type, String gameskillid, String index) {
		super("GET");
		
		setRequestParams("type", type);
		// The gameskillid argument goes out under the parameter name obj_id, not gameskillid.
		setRequestParams("obj_id", gameskillid);
		// index is passed as the string given; no paging arithmetic happens here.
		setRequestParams("index", index);
	}

	@Override
	public TradeComment send() throws HiypPlatformException, ClientProtocolException,
	IOException, CancellationException, IllegalArgumentException,
	JSONException {
			InputStream inputStream = send(REQUEST_URL);

			// The check comes after the call returns, so a cancelled request still completes, but
			// its reply is never parsed.
			if (mCancelled) {
			throw new CancellationException();
			}
			TradeComment resluet = null;
			if (inputStream != null) {
				TradeCommentAnalysis analysis = new TradeCommentAnalysis();
				Analysis.parseFromString(analysis, inputStream);
				resluet = analysis.data;	
			}

		   return resluet;
	}
	
}
