/*
 * Fetches one page of comments on a dynamic entry by GET, identified by dynamic_id and master_id.
 * It returns the DynamicCommentAnalysis parser itself rather than a bean drawn from it. No
 * mixpassKey() call is made here, unlike GetDynamicOfUserRequest.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.DynamicCommentAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetDynamicCommentsRequest extends
		ReslutRequest<DynamicCommentAnalysis> {

	private static final String ACTION_NAME = "getdynamicleave.php";
	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;
	public GetDynamicCommentsRequest(int dynamic_id,int master_id,int requestPageNum){
		super("GET");
		// The int arguments are sent as decimal strings; for example, dynamic_id 42, master_id 7
		// and page 1 send dynamic_id=42, master_id=7 and index=1.
		setRequestParams("dynamic_id", String.valueOf(dynamic_id));
		setRequestParams("master_id", String.valueOf(master_id));
		setRequestParams("index", String.valueOf(requestPageNum));

	}
	@Override
	public DynamicCommentAnalysis send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream in = send(REQUEST_URL);
		// 验证是否取消
		if (mCancelled) {
			throw new CancellationException();
		}
		DynamicCommentAnalysis result = null;

		if (in != null) {
			DynamicCommentAnalysis tmp = new DynamicCommentAnalysis();
			Analysis.parseFromString(tmp,in);
			// The parser is returned whole, so callers read its fields directly; a null stream
			// keeps result null.
			result = tmp;
		}
		return result;
	}

}
