/*
 * Fetches the blacklist by GET and returns it as the single string that
 * BlackListAnalysis.getUserlist() yields. The constructor fixes the "type" parameter. send() calls
 * mixpassKey() just before each request, then parses the reply. If the request was cancelled,
 * send() throws CancellationException, and it returns null when no stream comes back.
 */
package com.jalvirio.netaffair.request.impl;

import com.android.util.DLog;
import com.jalvirio.analysis.BlackListAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 获取黑名单
 */
public class GetBlackListRequest extends ReslutRequest<String> {
	private static final String ACTION_NAME = "blacklist.php";
	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;
	/**
	 * The value is always "1" and is read once in the constructor, so changing the field later
	 * does not change the sent parameter.
	 */
	private String type = "1";
	public GetBlackListRequest() {
		super("GET");
		setRequestParams("type", type);
	}

	@Override
	public String send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		// This runs inside send() rather than the constructor, so it takes effect right before the
		// network call.
		mixpassKey();
		InputStream in = send(REQUEST_URL);
		// 验证是否取消
		if (mCancelled) {
			throw new CancellationException();
		}
		String result = null;
		
		if (in != null) {
			BlackListAnalysis tmp = new BlackListAnalysis();
			Analysis.parseFromString(tmp, in);
			// getUserlist() is called twice, once for the log line and once for the returned
			// value.
			DLog.i("package com.hiyiqi.netaffair.request.impl。GetBlackListRequest:",tmp.getUserlist());
			result = tmp.getUserlist();
		}
		return result;
	}

}
