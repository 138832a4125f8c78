/*
 * Posts a total_fee amount to the pay-order endpoint and parses the reply into a PayOrderBean.
 * send() calls mixpassKey() before sending, throws CancellationException if mCancelled is set, and
 * returns null when no stream arrives.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.PayOrderAnalysis;
import com.jalvirio.analysis.bean.PayOrderBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetOrderInfo extends ReslutRequest<PayOrderBean> {

	private static final String REQUEST_URL = "http://api.example/payorder.php";
	private static final String ACTION_NAME = "payorder.php";

	public GetOrderInfo(int totalFee) {
		super("POST");

		// totalFee is sent as its decimal string, so 1500 goes out as "1500".
		setRequestParams("total_fee", String.valueOf(totalFee));
	}

	@Override
	public PayOrderBean send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		mixpassKey();
		InputStream is = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}

		PayOrderBean payOderBean = null;

		if (is != null) {
			PayOrderAnalysis payOrderAnalysis = new PayOrderAnalysis();
			Analysis.parseFromString(payOrderAnalysis, is);
			// The bean is taken from payOrderBean once parseFromString has read the stream.
			payOderBean = payOrderAnalysis.payOrderBean;
		}

		return payOderBean;
	}

}
