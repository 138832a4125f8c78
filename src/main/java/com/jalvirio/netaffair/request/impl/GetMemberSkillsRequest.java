/*
 * Fetches a member's skills by id via GET and returns the MemberSkillsBean that
 * MemberSkillsAnalysis fills. The constructor stores only the id, and mixpassKey() is called
 * inside send() just before the request. send() throws CancellationException if the request was
 * cancelled while it ran, and returns null when no stream comes back.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.MemberSkillsAnalysis;
import com.jalvirio.analysis.bean.MemberSkillsBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetMemberSkillsRequest extends ReslutRequest<MemberSkillsBean> {
	private static final String ACTION_NAME = "getuserskill.php";
	private static final String REQUEST_URL = "http://app.service.example/"
			+ ACTION_NAME;

	public GetMemberSkillsRequest(String id) {
		super("GET");
		// The id string is sent as is under "id"; no format or null check happens here.
		setRequestParams("id", id);
	}

	@Override
	public MemberSkillsBean send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		mixpassKey();// 添加通行证
		InputStream in = send(REQUEST_URL);
		// 验证是否取消
		if (mCancelled) {
			throw new CancellationException();
		}
		MemberSkillsBean result = null;

		if (in != null) {
			MemberSkillsAnalysis tmp = new MemberSkillsAnalysis();
			Analysis.parseFromString(tmp, in);
			// Only the mMSkillBean field is returned, not the parser that holds it.
			result = tmp.mMSkillBean;
		}
		return result;
	}

}
