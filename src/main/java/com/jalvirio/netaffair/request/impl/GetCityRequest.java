/*
 * Fetches the cities that belong to one pro_id by GET and returns CityAnalysis.mCityLists. It
 * shares its endpoint with GetCategoryRequest and selects cities by the fixed value "city" for
 * "get". No mixpassKey() call is made. A cancelled request throws, and a missing stream returns
 * null.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.CityAnalysis;
import com.jalvirio.analysis.bean.CityBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetCityRequest extends ReslutRequest<ArrayList<CityBean>> {

	private static final String ACTION_NAME = "nologin.php";
	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

	public GetCityRequest(String proid) {
		super("GET");
		setRequestParams("get", "city");
		// proid is sent as given; a null or empty id is passed through without checking.
		setRequestParams("pro_id", proid);
	}

	@Override
	public ArrayList<CityBean> send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream in = send(REQUEST_URL);
		// 验证是否取消
		if (mCancelled) {
			throw new CancellationException();
		}
		ArrayList<CityBean> result = null;

		if (in != null) {
			CityAnalysis tmp = new CityAnalysis();
			// Unlike the sibling requests, this one parses with Analysis.parseFromStream rather
			// than parseFromString.
			Analysis.parseFromStream(tmp, in);
			result = tmp.mCityLists;
		}
		return result;
	}

}
