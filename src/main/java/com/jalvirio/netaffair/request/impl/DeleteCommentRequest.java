/*
 * Sends a GET to delleave.php with a caller-chosen type and the leave_id to remove. It parses the
 * reply with IssueSkillsAnalysis and hands back its mStatus, or null if no stream was returned.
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
 * 删除评价
 * 
 */
public class DeleteCommentRequest extends ReslutRequest<StatusBean> {

	private static final String ACTION_NAME = "delleave.php";

	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

	public DeleteCommentRequest(String type, String leaveId) {
		super("GET");

		// mixpassKey runs here, once per instance and before the parameters are set; send() does
		// not call it again, so repeated sends reuse whatever this call did.
		mixpassKey();
		setRequestParams("type", type);
		setRequestParams("leave_id", leaveId);
	}

	@Override
	public StatusBean send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		
		InputStream inputStream = send(REQUEST_URL);
		// A set mCancelled turns a completed call into CancellationException, and the response is
		// not parsed.
		if (mCancelled) {
			throw new CancellationException();
		}
		StatusBean status = null;
		if (inputStream != null) {
			IssueSkillsAnalysis analysis = new IssueSkillsAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			status = analysis.mStatus;
		}
		return status;
	}

}
