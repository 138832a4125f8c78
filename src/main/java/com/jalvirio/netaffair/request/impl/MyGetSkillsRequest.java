/*
 * Loads one skill entry by id with a GET request and returns it as a MySkillsInfoBean parsed by
 * MineSkillsinfoAnalysis. The constructor only records the id. send() runs mixpassKey, issues the
 * request, throws CancellationException if cancelled, and parses a non-null reply.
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

public class MyGetSkillsRequest extends ReslutRequest<MySkillsInfoBean> {
	private static final String REQUEST_URL = "http://app.example/getskills.php";
	private static final String ACTION_NAME = "getskills.php";

	public MyGetSkillsRequest(long skillsid) {
		super("GET");
		setRequestParams("id", String.valueOf(skillsid));
	}

	@Override
	public MySkillsInfoBean send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		// Runs inside send() rather than in the constructor, after the id parameter is already
		// set, and runs again on every call to send().
		mixpassKey();
		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}
		MySkillsInfoBean mSkillsInfoBean = null;
		if (inputStream != null) {

			MineSkillsinfoAnalysis analysis = new MineSkillsinfoAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			mSkillsInfoBean = analysis.skillsBean;
		}

		return mSkillsInfoBean;
	}
}
