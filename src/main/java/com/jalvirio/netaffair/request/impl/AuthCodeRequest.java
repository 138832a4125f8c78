/*
 * Requests or submits an auth code with a GET to an https endpoint and returns the AuthCode parsed
 * by AuthCodeAnalysis. The constructor always sets type, and sets code only when it is not the
 * literal getAuthCode. send() calls mixpassKey() before the network call.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.AuthCodeAnalysis;
import com.jalvirio.analysis.bean.AuthCode;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class AuthCodeRequest extends ReslutRequest<AuthCode> {
    
	private static final String ACTION_NAME = "authcode.php";
	private static final String REQUEST_URL = "https://app.sample-host.example/" + ACTION_NAME;
	
	public AuthCodeRequest(String type, String code) {
		super("GET");
		setRequestParams("type", type);
		// The literal getAuthCode means no code parameter is sent; for example, code "1234" adds
		// code=1234, while "getAuthCode" adds nothing. A null code is passed through to
		// setRequestParams, because equals on the literal returns false for null.
		if(!"getAuthCode".equals(code))
			setRequestParams("code", code);
	}
	
	@Override
	public AuthCode send() throws HiypPlatformException,
	                                    ClientProtocolException, IOException,
	                                    CancellationException, IllegalArgumentException,
	                                    JSONException {
        // Runs on each send(), after the constructor has set the parameters.
        mixpassKey();

	    InputStream is = send(REQUEST_URL);

	    if (mCancelled) {
	    	throw new CancellationException();
	    }

	    // Null when no stream came back.
	    AuthCode authCode = null;
	    if (is != null) {
	    	AuthCodeAnalysis analysis = new AuthCodeAnalysis();
	        Analysis.parseFromString(analysis, is);
	        authCode = analysis.authcode;
	    }

	    return authCode;
	}
}
