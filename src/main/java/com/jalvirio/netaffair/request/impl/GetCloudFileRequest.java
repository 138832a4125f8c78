/*
 * Retrieves the user's cloud document list by GET and returns CloudFileAnalysis.fileList. The
 * constructor takes no arguments and only calls mixpassKey(). send() then requests REQUEST_URL,
 * throws CancellationException if the request was cancelled, and returns null when no stream
 * arrives.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.CloudFileAnalysis;
import com.jalvirio.analysis.bean.CloudFileBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 获取用户云文档列表
 */
public class GetCloudFileRequest extends ReslutRequest<List<CloudFileBean>> {
	private static final String ACTION_NAME = "gethistory.php";
	private static final String REQUEST_URL = "http://app.service.example/"
			+ ACTION_NAME;
	public GetCloudFileRequest() {
		super("GET");
		// No other parameters are set, so whatever mixpassKey() adds is the only input this
		// request sends.
		mixpassKey();// 添加通行证
	}

	@Override
	public List<CloudFileBean> send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream in = send(REQUEST_URL);
		// 验证是否取消
		if (mCancelled) {
			throw new CancellationException();
		}
		List<CloudFileBean> result = null;

		if (in != null) {
			CloudFileAnalysis tmp = new CloudFileAnalysis();
			Analysis.parseFromString(tmp, in);
			result = tmp.fileList;
		}
		return result;
	}

}
