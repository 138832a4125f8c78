/*
 * Fetches one page of a single user's dynamics by GET and returns the DynamicAnalysis parser
 * itself. The constructor stores the user id and page number, then calls mixpassKey(). send()
 * makes the request, throws CancellationException if the request was cancelled meanwhile, and
 * returns null when no stream comes back.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.DynamicAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetDynamicOfUserRequest extends ReslutRequest<DynamicAnalysis> {
	private static final String ACTION_NAME = "getmydynamiclist.php";
	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;
	public GetDynamicOfUserRequest(int masterid,int requestPageNum) {
		super("GET");
		// The masterid argument is sent under the key "userid"; for example, masterid 15 with page
		// 2 sends userid=15 and index=2.
		setRequestParams("userid", String.valueOf(masterid));
		setRequestParams("index", String.valueOf(requestPageNum));
		mixpassKey();//添加通行证
	}

	@Override
	public DynamicAnalysis send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream in = send(REQUEST_URL);
		// 验证是否取消
		if (mCancelled) {
			throw new CancellationException();
		}
		DynamicAnalysis result = null;

		if (in != null) {
			DynamicAnalysis tmp = new DynamicAnalysis();
			Analysis.parseFromString(tmp, in);
			// The whole parser is handed back rather than one field of it.
			result = tmp;
		}
		return result;
	}

}
