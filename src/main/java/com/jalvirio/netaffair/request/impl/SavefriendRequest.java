/*
 * Sends a GET to savefriend.php carrying a user id and reads the reply as a StatusBean. The
 * constructor calls mixpassKey() before adding user_id. The reply goes through
 * IssueSkillsAnalysis, the same parser the skill status requests use.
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
 * 添加好友
 */
public class SavefriendRequest extends ReslutRequest<StatusBean> {

	private static final String ACTION_NAME = "savefriend.php";
	private static final String REQUEST_URL = "http://app.example" + "/"
			+ ACTION_NAME;

	public SavefriendRequest(long user_id) {
		super("GET");
		mixpassKey();
		// The long id is sent as decimal text, for example 1001 becomes "1001".
		setRequestParams("user_id", Long.toString(user_id));
	}

	@Override
	public StatusBean send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);

		// A cancel raised during the call throws here, and the stream is not read. A null stream
		// returns null.
		if (this.mCancelled) {
			throw new CancellationException();
		} else {
			StatusBean mStatus=null;
			if (inputStream != null) {
				IssueSkillsAnalysis analysis = new IssueSkillsAnalysis();
				Analysis.parseFromString(analysis, inputStream);
				mStatus = analysis.mStatus;
			}
			return mStatus;
		}
	}

}
