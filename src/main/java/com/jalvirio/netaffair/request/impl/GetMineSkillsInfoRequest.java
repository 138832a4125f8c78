/*
 * Fetches one skill's details by ID with a GET request and parses the reply into a
 * MySkillsInfoBean. The constructor sets the id parameter. send() calls mixpassKey() before
 * sending, throws CancellationException if mCancelled is set afterwards, and returns null when no
 * stream comes back.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.MineSkillsinfoAnalysis;
import com.jalvirio.analysis.bean.MySkillsInfoBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetMineSkillsInfoRequest extends ReslutRequest<MySkillsInfoBean> {

	private static final String REQUEST_URL = "http://api.example/getmineskills.php";
	private static final String ACTION_NAME = "getmineskills.php";

	public GetMineSkillsInfoRequest(long skillID) {
		super("GET");
		setRequestParams("id", String.valueOf(skillID));
	}

	@Override
	public MySkillsInfoBean send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		mixpassKey();
		InputStream is = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}

		MySkillsInfoBean mySkillsInfoBean = null;

		if (is != null) {
			MineSkillsinfoAnalysis mineSkillsinfoAnalysis = new MineSkillsinfoAnalysis();
			// The result is read from skillsBean once parseFromString has filled the analysis
			// object from the stream.
			Analysis.parseFromString(mineSkillsinfoAnalysis, is);
			mySkillsInfoBean = mineSkillsinfoAnalysis.skillsBean;
		}

		return mySkillsInfoBean;
	}

}
