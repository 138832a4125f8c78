/*
 * Posts a comment on an item given by an int id. It returns the whole DynamicCommentAnalysis
 * rather than a bean taken from it, so callers read its fields themselves.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.DynamicCommentAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 发布动态评论
 */
public class addDynamicCommentRequest extends ReslutRequest<DynamicCommentAnalysis> {

	private static final String REQUEST_URL = "http://app.service.example/adddynamicleave.php";

	private static final String ACTION_NAME = "adddynamicleave.php";

	public addDynamicCommentRequest(int dynamic_id, String comment) {
		super("POST");

		// The int id is sent in decimal form: 42 becomes "42".
		setRequestParams("dynamic_id", String.valueOf(dynamic_id));
		setRequestParams("comment", comment);

		// mixpassKey runs here, after both parameters are set. The skill requests call it before
		// setting any.
		mixpassKey();
	}
	
	@Override
	public DynamicCommentAnalysis send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = this.send(REQUEST_URL);

		if (mCancelled) {
			throw new CancellationException();
		}

		DynamicCommentAnalysis maDynamicCommentAnalysis = null;

		if (inputStream != null) {

			// The parser object doubles as the result, so with a null stream the method returns
			// null.
			maDynamicCommentAnalysis = new DynamicCommentAnalysis();

			Analysis.parseFromString(maDynamicCommentAnalysis, inputStream);

		}
		return maDynamicCommentAnalysis;
	}

}
