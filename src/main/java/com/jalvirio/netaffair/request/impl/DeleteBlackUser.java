/*
 * Sends a GET to blacklist.php with a fixed type of "3" and the id of the user to act on. It
 * parses the reply with AStatusAnalysis and returns its state text, or null when the call gave
 * back no stream.
 */
package com.jalvirio.netaffair.request.impl;

import com.android.util.DLog;
import com.jalvirio.analysis.AStatusAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class DeleteBlackUser extends ReslutRequest<String> {

	private static final String ACTION_NAME = "blacklist.php";
	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;
	/**
	 * Field initializers run after super("GET") returns and before the rest of the constructor
	 * body, so type already holds "3" when it is added below.
	 */
	private String type = "3";

	public DeleteBlackUser(Integer deluserid) { 
		super("GET");
		setRequestParams("type",type); 
		// String.valueOf picks the Object overload for an Integer, so a null deluserid is sent as
		// the text "null" instead of throwing.
		setRequestParams("deluserid", String.valueOf(deluserid));
	}
 
	@Override
	public String send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		// mixpassKey runs on every call to send(), just before the network call.
		mixpassKey();
		InputStream inputStream = send(REQUEST_URL);
		// The flag is read only after send(REQUEST_URL) has returned; when it is set, the stream
		// is never parsed and the caller gets CancellationException instead of a result.
		if (mCancelled) {
			throw new CancellationException();
		}
		String status = null;
		if (inputStream != null) {
			AStatusAnalysis analysis = new AStatusAnalysis();
			Analysis.parseFromString(analysis, inputStream); 
			DLog.i("package com.hiyiqi.netaffair.request.impl。PullBlackRequest:",analysis.getstate()+""); 
			// The value returned is the same one logged just above.
			status = analysis.getstate(); 
		}
		return status;
	}

}
