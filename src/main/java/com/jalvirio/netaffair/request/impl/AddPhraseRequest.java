/*
 * Submits one phrase as the POST parameter useful_mess and returns the parsed PhraseAnalysis.
 * Unlike requests that call mixpassKey() in the constructor, this one calls it at the start of
 * send(). It therefore runs after the parameter is set, and again on every call to send().
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.PhraseAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class AddPhraseRequest extends ReslutRequest<PhraseAnalysis> {
	private static final String ACTION_NAME = "adduseful.php";
	private static final String REQUEST_URL = "http://app.sample-host.example/" + ACTION_NAME;
	public AddPhraseRequest(String useFulMess) {
		super("POST");
		setRequestParams("useful_mess", useFulMess);
	}
	
	@Override
	public PhraseAnalysis send() throws HiypPlatformException,
	                                    ClientProtocolException, IOException,
	                                    CancellationException, IllegalArgumentException,
	                                    JSONException {
       // Called here rather than in the constructor, so each send() repeats it over the parameters
       // set so far.
       mixpassKey();

	    InputStream is = send(REQUEST_URL);

	    if (mCancelled) {
	    	throw new CancellationException();
	    }

	    // Null when no stream arrives; otherwise the populated PhraseAnalysis is returned whole.
	    PhraseAnalysis phraseAnalysis = null;
	    if (is != null) {
	    	phraseAnalysis = new PhraseAnalysis();
	        Analysis.parseFromString(phraseAnalysis, is);
	    }

	    return phraseAnalysis;
	}
}
