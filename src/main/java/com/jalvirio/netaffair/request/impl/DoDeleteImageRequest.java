/*
 * Sends a GET to deletephoto.php with a photo name. It parses the reply with DeleteImageAnalysis
 * and returns its Boolean mResult, or null when no response stream came back.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.DeleteImageAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 删除相册中的图片
 * 
 * 
 */
public class DoDeleteImageRequest extends ReslutRequest<Boolean> {

	private static final String ACTION_NAME = "deletephoto.php";

	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

	public DoDeleteImageRequest(String name) {
		super("GET");
		// name is passed unchanged under "photoname"; a null name goes to setRequestParams as
		// null.
		setRequestParams("photoname", name);
	}

	@Override
	public Boolean send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {

		// mixpassKey is applied per send(), before the request.
		mixpassKey();

		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			// A set flag after the call throws instead of parsing.
			throw new CancellationException();
		}

		Boolean result = null;
		if (inputStream != null) {
			DeleteImageAnalysis deleteImageAnalysis = new DeleteImageAnalysis();
			Analysis.parseFromString(deleteImageAnalysis, inputStream);
			// null is returned only when there was no stream.
			result = deleteImageAnalysis.mResult;
		}
		return result;
	}

}
