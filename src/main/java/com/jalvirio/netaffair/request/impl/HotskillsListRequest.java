/*
 * Fetches a page of hot skill entries near a position with a GET request and returns them as a
 * list of Hotskills. The constructor turns every argument into a string parameter. send() issues
 * the request and throws CancellationException when cancelled. Otherwise HotskillsAnalysis fills
 * the list from the reply stream.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.HotskillsAnalysis;
import com.jalvirio.analysis.bean.Hotskills;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class HotskillsListRequest extends ReslutRequest<ArrayList<Hotskills>> {
	private static final String REQUEST_URL = "http://app.example/getskillindexslist.php";
	private static final String ACTION_NAME = "getskillindexslist.php";

	public HotskillsListRequest(double longtitude, double latitude, int cityid,
			int type, int index, int selectType, int gender, int order) {
		
		super("GET");
		
		// Longitude goes under "x" and latitude under "y". String.valueOf keeps the double's
		// decimal text, so 12.5 is sent as "12.5".
		setRequestParams("x", String.valueOf(longtitude));
		setRequestParams("y", String.valueOf(latitude));
		setRequestParams("cityid", String.valueOf(cityid));
		setRequestParams("type", String.valueOf(type));
		setRequestParams("index", String.valueOf(index));
		setRequestParams("selecttype", String.valueOf(selectType));
		// Gender and order travel under the short names "s" and "o". Any int, including 0 or a
		// negative value, is sent as its plain decimal text.
		setRequestParams("s", String.valueOf(gender));
		setRequestParams("o", String.valueOf(order));
	}

	@Override
	public ArrayList<Hotskills> send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}
		ArrayList<Hotskills> mHotskills = null;
		// Without a stream the method returns null, not an empty list, so callers have to check
		// for null.
		if (inputStream != null) {

			HotskillsAnalysis analysis = new HotskillsAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			mHotskills = analysis.mHotskills;
		}

		return mHotskills;
	}

}
