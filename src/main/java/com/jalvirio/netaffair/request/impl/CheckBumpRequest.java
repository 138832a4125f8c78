/*
 * Sends a coordinate pair by GET to touch.php and returns the TouchResult that CheckBumpAnalysis
 * parses from the reply. The constructor sets the coordinates. send() calls mixpassKey() before
 * the network call, then checks cancellation and parses.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.CheckBumpAnalysis;
import com.jalvirio.analysis.bean.TouchResult;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class CheckBumpRequest extends ReslutRequest<TouchResult> {
    
	private static final String ACTION_NAME = "touch.php";
	private static final String REQUEST_URL = "http://app.sample-host.example/" + ACTION_NAME;
	
	public CheckBumpRequest(double mLongitude, double mLatitude) {
		super("GET");
		// Longitude goes out as x and latitude as y. String.valueOf on a double gives Java's
		// decimal form; for example, 116.4 becomes "116.4", while very small or large values use
		// exponent notation, such as 1.0E-4.
		setRequestParams("x", String.valueOf(mLongitude));
		setRequestParams("y", String.valueOf(mLatitude));
	}
	
	@Override
	public TouchResult send() throws HiypPlatformException,
	                                    ClientProtocolException, IOException,
	                                    CancellationException, IllegalArgumentException,
	                                    JSONException {
         mixpassKey();

	    InputStream is = send(REQUEST_URL);

	    if (mCancelled) {
	    	throw new CancellationException();
	    }

	    // Null when no stream arrives.
	    TouchResult result = null;
	    if (is != null) {
	    	CheckBumpAnalysis analysis = new CheckBumpAnalysis();
	        Analysis.parseFromString(analysis, is);
	        result = analysis.result;
	    }

	    return result;
	}
}
