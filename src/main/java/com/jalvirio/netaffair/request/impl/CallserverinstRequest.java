/*
 * Posts two string values under the keys params and extra to callserverinst.php and returns the
 * StatusBean parsed by IssueSkillsAnalysis. mixpassKey() is called in the constructor before both
 * values are set. send() performs the call, checks cancellation afterward and parses the reply.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.IssueSkillsAnalysis;
import com.jalvirio.analysis.bean.StatusBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class CallserverinstRequest extends ReslutRequest<StatusBean> {
	
	private static final String ACTION_NAME = "callserverinst.php";
	private static final String REQUEST_URL = "http://app.sample-host.example/" + ACTION_NAME;
	
	public CallserverinstRequest(String id,String diceNumber) {
		super("POST");
		mixpassKey();
		// The constructor arguments go out under different names: id is sent as params, and
		// diceNumber as extra.
		setRequestParams("params", id);
		setRequestParams("extra", diceNumber);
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

	    // Null when no response stream is available.
	    StatusBean mStatus = null;
	    if (is != null) {
	    	IssueSkillsAnalysis analysis = new IssueSkillsAnalysis();
	    	Analysis.parseFromString(analysis, is);
		    mStatus = analysis.mStatus;
	    }

	    return mStatus;
	}

}
