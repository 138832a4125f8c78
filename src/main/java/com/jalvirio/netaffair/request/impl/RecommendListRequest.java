/*
 * Fetches a recommended list of skills via GET, selected by a type and an optional extra value,
 * and returns the SkillsList that SkillsListAnalysis builds. No mixpassKey step is made. send()
 * issues the request, throws CancellationException when cancelled, and parses any returned stream.
 */
package com.jalvirio.netaffair.request.impl;

import android.text.TextUtils;

import com.jalvirio.analysis.SkillsListAnalysis;
import com.jalvirio.analysis.bean.SkillsList;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class RecommendListRequest extends ReslutRequest<SkillsList> {
	private static final String REQUEST_URL = "http://app.example/recommendlist.php";
	private static final String ACTION_NAME = "recommendlist.php";

	public RecommendListRequest(String type, String extra) {
		super("GET");
		// type is added whatever its value; only extra is filtered.
		setRequestParams("type", type);
		// An extra of null or "" is left out entirely instead of being sent blank.
		if(!TextUtils.isEmpty(extra)){
			setRequestParams ("extra", extra);
		}
	}

	@Override
	public SkillsList send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}
		SkillsList mSkillLists = null;
		if (inputStream != null) {
			SkillsListAnalysis analysis = new SkillsListAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			mSkillLists = analysis.mSkillLists;
		}

		return mSkillLists;
	}
}
