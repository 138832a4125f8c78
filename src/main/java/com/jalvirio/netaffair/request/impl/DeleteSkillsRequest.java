/*
 * Sends a GET to delectskill.php with the numeric id of a skill. It parses the reply with
 * RErroemessAnalysis and returns its StatusBean, or null when the call gave back no stream.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.RErroemessAnalysis;
import com.jalvirio.analysis.bean.StatusBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 删除用户技能
 * 
 */
public class DeleteSkillsRequest extends ReslutRequest<StatusBean> {

	private static final String ACTION_NAME = "delectskill.php";

	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

	public DeleteSkillsRequest(long skillsId) {
		super("GET");
		// The long is written as decimal text, for example 7 becomes "7".
		setRequestParams("id", Long.toString(skillsId));
	}

	@Override
	public StatusBean send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {

		// mixpassKey is called on each send(), before the request, not at construction.
		mixpassKey();

		InputStream inputStream = send(REQUEST_URL);
		// When mCancelled is set after the call, the response is never parsed.
		if (mCancelled) {
			throw new CancellationException();
		}

		StatusBean status = null;
		if (inputStream != null) {
			RErroemessAnalysis statusAnalysis = new RErroemessAnalysis();
			Analysis.parseFromString(statusAnalysis, inputStream);
			// The result is the parsed mStatus.
			status = statusAnalysis.mStatus;
		}
		return status;
	}

}
