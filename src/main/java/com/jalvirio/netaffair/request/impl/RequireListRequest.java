/*
 * Requests a filtered, paged list from getrequireslist.php and parses the JSON reply into a
 * RequireList through RequireListAnalysis. All eight constructor arguments become GET parameters
 * under keys matching their names, so callers pass them as ready-made strings. send() sends them,
 * checks cancellation and then parses.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.RequireListAnalysis;
import com.jalvirio.analysis.bean.RequireList;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class RequireListRequest extends ReslutRequest<RequireList> {

	private static final String ACTION_NAME = "getrequireslist.php";
	private static final String REQUEST_URL = "http://app.example" + "/"
			+ ACTION_NAME;

	public RequireListRequest(String cityid, String category, String type,
			String search, String index, String o, String x, String y) {
		super("GET");
		// Values are forwarded as given, with no null check or conversion here. Numeric values
		// such as index, x and y must already be text.
		setRequestParams("cityid", cityid);
		setRequestParams("category", category);
		setRequestParams("type", type);
		setRequestParams("search", search);
		setRequestParams("index", index);
		setRequestParams("o", o);
		setRequestParams("x", x);
		setRequestParams("y", y);

	}

	@Override
	public RequireList send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);

		// A cancel set during the call wins over any stream that came back. Only a non-null stream
		// is parsed; otherwise the result is null.
		if (this.mCancelled) {
			throw new CancellationException();
		} else {
			RequireList mReqLists = null;
			if (inputStream != null) {
				RequireListAnalysis analysis = new RequireListAnalysis();
				Analysis.parseFromString(analysis, inputStream);
				mReqLists = analysis.mReqLists;
			}
			return mReqLists;
		}
	}

}
