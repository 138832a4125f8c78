/*
 * Fetches a skill list filtered by a type string with a GET request. Unlike the requests that
 * return a bean, send() returns the MySkillsListAnalysis parser itself after it has consumed the
 * stream, so callers read its fields directly. mixpassKey() runs before sending; cancellation
 * throws, and a missing stream gives null.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.MySkillsListAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetMyskillsListRequest extends ReslutRequest<MySkillsListAnalysis> {

	private static final String REQUEST_URL = "http://api.example/getchatskill.php";
	private static final String ACTION_NAME = "getchatskill.php";

	public GetMyskillsListRequest(String type) {
		super("GET");
		setRequestParams("type", type);
	}

	@Override
	public MySkillsListAnalysis send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		mixpassKey();
		InputStream is = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}

		MySkillsListAnalysis mineSkillsListAnalysis = null;

		if (is != null) {
			mineSkillsListAnalysis = new MySkillsListAnalysis();
			// The parser object is created only when a stream exists, so a null return always
			// means no reply stream.
			Analysis.parseFromString(mineSkillsListAnalysis, is);
		}
		return mineSkillsListAnalysis;
	}
}
