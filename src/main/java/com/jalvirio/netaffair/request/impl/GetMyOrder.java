/*
 * Fetches the user's order with a parameterless GET request and parses the reply into a MyOrder.
 * send() calls mixpassKey() first, throws CancellationException when mCancelled is set after
 * sending, and returns null if no stream came back.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.MyOrderAnalysis;
import com.jalvirio.analysis.bean.MyOrder;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetMyOrder extends ReslutRequest<MyOrder> {

	private static final String REQUEST_URL = "http://api.example/payorder.php";
	private static final String ACTION_NAME = "payorder.php";

	public GetMyOrder() {
		super("GET");
	}

	@Override
	public MyOrder send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		mixpassKey();
		InputStream is = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}

		MyOrder myOrder = null;

		if (is != null) {
			MyOrderAnalysis myorderAnalysis = new MyOrderAnalysis();
			// MyOrderAnalysis fills its myOrder field while parseFromString reads the stream, and
			// that field is returned as is.
			Analysis.parseFromString(myorderAnalysis, is);
			myOrder = myorderAnalysis.myOrder;
		}

		return myOrder;
	}

}
