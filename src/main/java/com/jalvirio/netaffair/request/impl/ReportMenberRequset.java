/*
 * Reports a member by POSTing the member's id and a description, and returns the reply parsed by
 * UpdateSkillsAnalysis as a ReturnChangeSkillsBean. mixpassKey runs in the constructor before the
 * two fields are added. send() posts, throws CancellationException if cancelled, and parses a
 * non-null stream.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.UpdateSkillsAnalysis;
import com.jalvirio.analysis.bean.ReturnChangeSkillsBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ReportMenberRequset extends ReslutRequest<ReturnChangeSkillsBean> {
	private static final String REQUEST_URL = "http://app.example/informuser.php";
	private static final String ACTION_NAME = "informuser.php";

	public ReportMenberRequset(String account, String des) {
		super("POST");
		mixpassKey();
		// The account string is sent as "userid" and the description as "content", both as given.
		setRequestParams("userid", account);
		setRequestParams("content", des);
	}

	@Override
	public ReturnChangeSkillsBean send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}
		ReturnChangeSkillsBean returnChangeSkillsBean = null;
		// A null stream returns null without parsing.
		if (inputStream != null) {

			UpdateSkillsAnalysis analysis = new UpdateSkillsAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			returnChangeSkillsBean = analysis.returnChangeSkillsBean;
		}
		return returnChangeSkillsBean;
	}
}
