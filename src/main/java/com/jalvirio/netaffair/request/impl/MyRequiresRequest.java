/*
 * Loads one of the user's need entries by id via GET and returns the MyRequireInfoBean that
 * MyRequiresAnalysis extracts from the reply. mixpassKey runs in the constructor before the id
 * parameter is added. send() then requests, checks for cancellation and parses.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.MyRequiresAnalysis;
import com.jalvirio.analysis.bean.MyRequireInfoBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class MyRequiresRequest extends ReslutRequest<MyRequireInfoBean> {
	private static final String REQUEST_URL = "http://app.example/getmyneed.php";
	private static final String ACTION_NAME = "getmyneed.php";

	public MyRequiresRequest(long skillsid) {
		super("GET");
		mixpassKey();
		// Long.toString keeps the full 64-bit id, so 9000000000 is sent as "9000000000" without
		// truncation.
		setRequestParams("id", Long.toString(skillsid));
	}

	@Override
	public MyRequireInfoBean send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}
		MyRequireInfoBean bean = null;
		// A null stream yields a null bean instead of a parse.
		if (inputStream != null) {

			MyRequiresAnalysis analysis = new MyRequiresAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			bean = analysis.bean;
		}
		return bean;
	}
}
