/*
 * Sends a GET carrying a single numeric id to the collect endpoint and reduces the reply to a
 * StatusBean. The reply is parsed by RErroemessAnalysis, whose mStatus field becomes the result.
 * The same parse-and-extract steps recur in the other status-returning requests here.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.RErroemessAnalysis;
import com.jalvirio.analysis.bean.StatusBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class AddcollectRequest extends ReslutRequest<StatusBean> {
    
	private static final String ACTION_NAME = "addcollect.php";
	private static final String REQUEST_URL = "http://app.sample-host.example/" + ACTION_NAME;
	
	public AddcollectRequest(long speedId) {
		super("GET");
		// mixpassKey() runs before the id parameter is set in this constructor.
		mixpassKey();
		// Long.toString gives the plain decimal form; for example, 42 becomes "42", and negative
		// ids keep their minus sign.
		setRequestParams("id", Long.toString(speedId));
	}
	
	@Override
	public StatusBean send() throws HiypPlatformException,
	                                    ClientProtocolException, IOException,
	                                    CancellationException, IllegalArgumentException,
	                                    JSONException {
		InputStream is = send(REQUEST_URL);

		if (mCancelled) {
			throw new CancellationException();
		}

	    // Null when no stream came back, which keeps that case apart from a parsed status.
	    StatusBean mStatus = null;
	    if (is != null) {
	    	RErroemessAnalysis analysis = new RErroemessAnalysis();
	    	Analysis.parseFromString(analysis, is);
	    	mStatus = analysis.mStatus;
	    }
	    return mStatus;
	}

}
