/*
 * Fetches one RequireInfoBean by id: the constructor stores the id as a GET parameter, and send()
 * calls getsignup.php, checks for cancellation and hands the JSON reply to RequireInfoAnalysis.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.RequireInfoAnalysis;
import com.jalvirio.analysis.bean.RequireInfoBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class RequireInfoRequest extends ReslutRequest<RequireInfoBean> {

	private static final String ACTION_NAME = "getsignup.php";
	private static final String REQUEST_URL = "http://app.example" + "/"
			+ ACTION_NAME;

	public RequireInfoRequest(long need_id) {
		super("GET");
		// The id is sent as its decimal text, so 42 becomes "42".
		setRequestParams("id", Long.toString(need_id));
	}

	@Override
	public RequireInfoBean send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		// The flag is checked only after the network call returns, so a cancel during the call
		// throws here even when a stream arrived. A null stream returns null rather than throwing.
		if (this.mCancelled) {
			throw new CancellationException();
		} else {
			RequireInfoBean mMInfoBean=null;
			if (inputStream != null) {
				RequireInfoAnalysis analysis = new RequireInfoAnalysis();
				Analysis.parseFromString(analysis, inputStream);
				mMInfoBean = analysis.mMInfoBean;
			}
			return mMInfoBean;
		}
	}

}
