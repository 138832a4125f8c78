/*
 * Sends a GET to deldynamic.php with the id of a post. Unlike the other requests, it returns the
 * whole DynamicDeleteAndAddAnalysis after parsing rather than one field, or null when there was no
 * stream.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.DynamicDeleteAndAddAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 删除某条帖子
 * 
 */
public class DeleteDynamicRequest extends ReslutRequest<DynamicDeleteAndAddAnalysis> {

	// 删除某条帖子
	private static final String ACTION_NAME = "deldynamic.php";

	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

	public DeleteDynamicRequest(int dyncID) {
		super("GET");

		// The int id is sent as decimal text; mixpassKey follows once, at construction.
		setRequestParams("id", String.valueOf(dyncID));
		mixpassKey();
	}

	@Override
	public DynamicDeleteAndAddAnalysis send() throws HiypPlatformException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		// The flag is read after the call returns; a set flag means CancellationException and no
		// parsing.
		if (mCancelled) {
			throw new CancellationException();
		}
		DynamicDeleteAndAddAnalysis dynamicParserAnalsis = null;

		if (inputStream != null) {
			dynamicParserAnalsis = new DynamicDeleteAndAddAnalysis();
			Analysis.parseFromString(dynamicParserAnalsis, inputStream);
			// Both returns yield the same variable: the filled analysis when a stream arrived,
			// otherwise null.
			return dynamicParserAnalsis;
		}
		return dynamicParserAnalsis;
	}

}
