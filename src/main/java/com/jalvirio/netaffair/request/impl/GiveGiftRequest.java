/*
 * Sends a POST with a user id and a gift id to the gift endpoint and returns the reply as a
 * GivegiftBean. The constructor fills the parameters. send() posts them through the inherited
 * send(String), throws CancellationException if the request was cancelled in the meantime, and
 * otherwise parses the stream with GivegiftAnalysis.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.GivegiftAnalysis;
import com.jalvirio.analysis.bean.GivegiftBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GiveGiftRequest extends ReslutRequest<GivegiftBean> {
	private static final String REQUEST_URL = "http://app.example/givegift.php";
	private static final String ACTION_NAME = "givegift.php";

	public GiveGiftRequest(int userid, int giftid) {
		super("POST");
		// Called once in the constructor, before either id is added, so calling send() again on
		// the same object does not repeat it.
		mixpassKey();
		setRequestParams("userid", Integer.toString(userid));
		setRequestParams("giftid", Integer.toString(giftid));
	}

	@Override
	public GivegiftBean send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		if (mCancelled) {
			throw new CancellationException();
		}
		GivegiftBean givegiftBean = null;
		// A null stream skips parsing, so the caller gets null rather than an exception.
		if (inputStream != null) {

			GivegiftAnalysis analysis = new GivegiftAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			givegiftBean = analysis.givegift;
		}
		return givegiftBean;
	}
}
