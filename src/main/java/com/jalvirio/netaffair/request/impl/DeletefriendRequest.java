/*
 * Sends a GET to delfriend.php naming a friend id. It parses the reply with IssueSkillsAnalysis
 * and returns its mStatus, or null if no response stream came back.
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

/**
 * 删除好友
 * 
 */
public class DeletefriendRequest extends ReslutRequest<StatusBean> {

	private static final String ACTION_NAME = "delfriend.php";

	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

	public DeletefriendRequest(long touserid) {
		super("GET");
		// mixpassKey runs once, in the constructor and before the id is added; send() does not
		// repeat it.
		mixpassKey();
		// The long touserid is sent as decimal text under the key "friend_id".
		setRequestParams("friend_id", Long.toString(touserid));
	}

	@Override
	public StatusBean send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			// Thrown after the call completes whenever mCancelled is set, so the response is
			// dropped.
			throw new CancellationException();
		}
		StatusBean status = null;
		if (inputStream != null) {
			IssueSkillsAnalysis analysis = new IssueSkillsAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			// Only the mStatus from parsing is returned.
			status = analysis.mStatus;
		}
		return status;
	}

}
