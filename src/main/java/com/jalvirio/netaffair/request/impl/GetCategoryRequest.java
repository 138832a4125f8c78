/*
 * Loads a category list by GET from the same endpoint that GetCityRequest uses, choosing what to
 * fetch through the "get" parameter. send() performs the request and throws CancellationException
 * if the request was cancelled meanwhile. Otherwise it parses the reply with CategoryAnalysis and
 * returns its mcategoryList, or null when no stream came back.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.CategoryAnalysis;
import com.jalvirio.analysis.bean.CategoryBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetCategoryRequest extends
		ReslutRequest<ArrayList<CategoryBean>> {
	private static final String ACTION_NAME = "nologin.php";
	private static final String REQUEST_URL = "http://app.service.example/"
			+ ACTION_NAME;

	public GetCategoryRequest(String typeofcategory) {
		// 设置请求的方法
		super("GET");
		// 设置请求的参数
		setRequestParams("get", typeofcategory);
	}

	@Override
	public ArrayList<CategoryBean> send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream in = send(REQUEST_URL);
		// 验证是否取消
		if (mCancelled) {
			throw new CancellationException();
		}
		ArrayList<CategoryBean> result = null;
		if (in != null) {
			CategoryAnalysis tmp = new CategoryAnalysis();
			Analysis.parseFromString(tmp, in);
			// The list comes straight from the parser's field, so an empty reply yields whatever
			// CategoryAnalysis leaves there.
			result = tmp.mcategoryList;
		}
		return result;
	}

}
