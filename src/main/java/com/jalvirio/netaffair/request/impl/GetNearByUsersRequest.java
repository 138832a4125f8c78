/*
 * Fetches a page of nearby users for a sort type, page index, user category and position, and
 * returns the NearbyUsersAnalysis that parsed the reply. All parameters are set in the
 * constructor, and mixpassKey() is called there too. As a result, send() only sends, checks
 * cancellation and parses, with a missing stream giving null.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.NearbyUsersAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetNearByUsersRequest extends ReslutRequest<NearbyUsersAnalysis> {

	private static final String REQUEST_URL = "http://api.example/getusernearslist.php";
	private static final String ACTION_NAME = "getusernearslist.php";

	public GetNearByUsersRequest(int sortType, int requestPageNum,
			int userGategory, Double longitude, Double latetude) {
		super("GET");

		setRequestParams("type", String.valueOf(sortType));
		setRequestParams("index", String.valueOf(requestPageNum));
		setRequestParams("selecttype", String.valueOf(userGategory));
		// longitude and latetude are boxed Doubles, so String.valueOf sends a null one as the text
		// "null".
		setRequestParams("x", String.valueOf(longitude));
		setRequestParams("y", String.valueOf(latetude));

		// mixpassKey() runs here, after every parameter is set, rather than at the start of
		// send().
		mixpassKey();
	}

	@Override
	public NearbyUsersAnalysis send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream is = send(REQUEST_URL);

		if (mCancelled) {
			throw new CancellationException();
		}

		NearbyUsersAnalysis nearbyUserAnalysis = null;

		if (is != null) {

			nearbyUserAnalysis = new NearbyUsersAnalysis();

			Analysis.parseFromString(nearbyUserAnalysis, is);
		}

		return nearbyUserAnalysis;

	}
}
