/*
 * Fetches a RequireList from getrequirenearslist.php and parses it with RequireNearListAnalysis.
 * The type is the same as the general list's, but the parser and endpoint differ. The constructor
 * sends only cityid, type, index, x and y, without the category, search and o keys that
 * RequireListRequest sends.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.RequireNearListAnalysis;
import com.jalvirio.analysis.bean.RequireList;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class RequirenearListRequest extends ReslutRequest<RequireList> {

	private static final String ACTION_NAME = "getrequirenearslist.php";
	private static final String REQUEST_URL = "http://app.example" + "/"
			+ ACTION_NAME;

	public RequirenearListRequest(String cityid, String type, String index,
			String x, String y) {
		super("GET");
		setRequestParams("cityid", cityid);
		setRequestParams("type", type);
		setRequestParams("index", index);
		setRequestParams("x", x);
		setRequestParams("y", y);
	}

	
	@Override
	public RequireList send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);

		// Cancellation is checked before parsing, so a cancelled request throws even with a stream
		// in hand. A null stream returns null.
		if (this.mCancelled) {
			throw new CancellationException();
		} else {
			RequireList mReqLists=null;
			if (inputStream != null) {
				RequireNearListAnalysis analysis = new RequireNearListAnalysis();
				Analysis.parseFromString(analysis, inputStream);
				mReqLists = analysis.mReqLists;
			}
			return mReqLists;
		}
	}


}
