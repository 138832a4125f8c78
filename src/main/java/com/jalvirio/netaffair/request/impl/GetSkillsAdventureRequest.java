/*
 * Fetches game-skill data for one skill ID with a GET request and parses it into a
 * ChangGameSkillBean through GetChangSkillGameAnalysis. send() calls mixpassKey() first, throws
 * CancellationException if mCancelled is set after sending, and returns null when no stream
 * arrives.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.GetChangSkillGameAnalysis;
import com.jalvirio.analysis.bean.ChangGameSkillBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetSkillsAdventureRequest extends ReslutRequest<ChangGameSkillBean> {

	private static final String REQUEST_URL = "http://api.example/getupdategameskill.php";
	private static final String ACTION_NAME = "getupdategameskill.php";

	public GetSkillsAdventureRequest(int skillID) {
		super("GET");
		// The skill ID is an int here and is sent under the name skillid.
		setRequestParams("skillid", String.valueOf(skillID));
	}

	@Override
	public ChangGameSkillBean send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		mixpassKey();
		InputStream is = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}

		ChangGameSkillBean changGameSkillBean = null;

		if (is != null) {
			GetChangSkillGameAnalysis getChangSkillGameAnalysis = new GetChangSkillGameAnalysis();
			Analysis.parseFromString(getChangSkillGameAnalysis, is);
			// The result is the analysis object's bean field as filled by parseFromString.
			changGameSkillBean = getChangSkillGameAnalysis.bean;
		}

		return changGameSkillBean;
		
		
	}
}
