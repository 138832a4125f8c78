/*
 * Fetches a list of activity jump entries with a parameterless GET to a fixed endpoint. The
 * constructor only picks the method. send() issues the request, checks the inherited cancellation
 * flag and hands the response stream to Analysis.parseFromString with a fresh
 * ActivityJumpAnalysis. It returns that analysis's activityJumpBeans list. A missing stream yields
 * null rather than an empty list, so callers must handle both cases.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.ActivityJumpAnalysis;
import com.jalvirio.analysis.bean.ActivityJumpBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ActivityJumpRequest extends ReslutRequest<ArrayList<ActivityJumpBean>> {
	
	/**
	 * Endpoint file name, appended to the host to form REQUEST_URL; changing it redirects every
	 * call of this request.
	 */
	private static final String ACTION_NAME = "activityjump.php";
	private static final String REQUEST_URL = "http://app.sample-host.example/" + ACTION_NAME;
	
	public ActivityJumpRequest() {
		super("GET");
	}
	
	@Override
	public ArrayList<ActivityJumpBean> send() throws HiypPlatformException,
	                                                 ClientProtocolException, IOException,
	                                                 CancellationException, IllegalArgumentException,
	                                                 JSONException {
	    InputStream is = send(REQUEST_URL);
	    
	    // Cancellation is checked only after the network call returns, so a cancel during the call
	    // still throws here instead of returning parsed data.
	    if (mCancelled) {
	    	throw new CancellationException();
	    }

	    // Stays null when no stream came back, so the method returns null, not an empty list.
	    ArrayList<ActivityJumpBean> recommendActivityBeans = null;
	    if (is != null) {
	    	ActivityJumpAnalysis analysis = new ActivityJumpAnalysis();
	    	Analysis.parseFromString(analysis, is);
	    	recommendActivityBeans = analysis.activityJumpBeans;
	    }

	    return recommendActivityBeans;
	}

}
