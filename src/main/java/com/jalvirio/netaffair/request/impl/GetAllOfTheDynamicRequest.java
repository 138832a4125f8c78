/*
 * Fetches one page of the dynamic list by GET. It returns the DynamicSpaceAnalysis parser itself,
 * not a bean taken from it, so callers read whatever fields the parser fills. The list kind goes
 * out as "type" and the page number as "index".
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.DynamicSpaceAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetAllOfTheDynamicRequest extends
		ReslutRequest<DynamicSpaceAnalysis> {
	private static final String ACTION_NAME = "getdynamiclist.php";
	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;
	
	public GetAllOfTheDynamicRequest(int type,int requestPageNum) {
		super("GET");
		setRequestParams("type",String.valueOf(type));
		setRequestParams("index",String.valueOf(requestPageNum));
		// mixpassKey() is added only when type is 2; for example, type 1 with page 3 sends just
		// type=1 and index=3.
		if(type ==2)
			mixpassKey();//添加通行证

	}

	@Override
	public DynamicSpaceAnalysis send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream in = send(REQUEST_URL);
		// 验证是否取消
		if (mCancelled) {
			throw new CancellationException();
		}
		DynamicSpaceAnalysis result = null;

		if (in != null) {
			DynamicSpaceAnalysis tmp = new DynamicSpaceAnalysis();
			Analysis.parseFromString(tmp,in);
			// The whole parser object is returned; when no stream arrives, result stays null.
			result = tmp;
		}
		return result;
	}

}
