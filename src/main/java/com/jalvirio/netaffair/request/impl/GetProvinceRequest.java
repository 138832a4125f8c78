/*
 * Fetches the province list with the single GET parameter get=province and returns the
 * ProvinceBean list that ProvinceAnalysis builds. No mixpassKey() call is made before sending. The
 * reply goes through Analysis.parseFromStream rather than parseFromString.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.ProvinceAnalysis;
import com.jalvirio.analysis.bean.ProvinceBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetProvinceRequest extends ReslutRequest<ArrayList<ProvinceBean>> {

	private static final String REQUEST_URL = "http://api.example/nologin.php";
	private static final String ACTION_NAME = "nologin.php";

	public GetProvinceRequest() {
		super("GET");
		setRequestParams("get", "province");
	}

	@Override
	public ArrayList<ProvinceBean> send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {

		InputStream is = send(REQUEST_URL);

		if (mCancelled) {
			throw new CancellationException();
		}

		ArrayList<ProvinceBean> listProvince = null;

		if (is != null) { // 有返回结果
			ProvinceAnalysis provinceAnalysis = new ProvinceAnalysis();
			// parseFromStream feeds the stream to the parser, and the list is then read from
			// mProvinceLists.
			Analysis.parseFromStream(provinceAnalysis, is);
			listProvince = provinceAnalysis.mProvinceLists;
		}

		// Null when no stream came back, and otherwise whatever the parser left in mProvinceLists.
		return listProvince;
	}
}
