/*
 * Adds a praise to a need through a GET carrying the need id and a type, and returns the
 * StatusBean that IssueSkillsAnalysis reads from the reply. mixpassKey is applied in the
 * constructor, so it runs once per instance. send() then requests, checks for cancellation and
 * parses.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.IssueSkillsAnalysis;
import com.jalvirio.analysis.bean.StatusBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class RequestZanRequest extends ReslutRequest<StatusBean> {
	private static final String REQUEST_URL = "http://app.example/addneedpraise.php";
	private static final String ACTION_NAME = "addneedpraise.php";

	public RequestZanRequest(String need_id, String type) {
		super("GET");
		mixpassKey();// 安全认证
		setRequestParams("need_id", need_id);
		setRequestParams("type", type);
	}

	@Override
	public StatusBean send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		// Cancellation is tested only after this call returns, so a reply that arrives for a
		// cancelled request is never parsed.
		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}
		StatusBean mStatus = null;
		// Without a stream the result stays null.
		if (inputStream != null) {
			IssueSkillsAnalysis analysis = new IssueSkillsAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			mStatus = analysis.mStatus;
		}
		return mStatus;

	}
}
