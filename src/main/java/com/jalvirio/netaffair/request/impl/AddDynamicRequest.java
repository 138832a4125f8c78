/*
 * Posts a new dynamic entry: the constructor builds all POST parameters, and send() submits them.
 * send() then parses the reply into a DynamicDeleteAndAddAnalysis that is returned whole.
 * mixpassKey() is called last in the constructor, after every parameter has been set.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.DynamicDeleteAndAddAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class AddDynamicRequest extends ReslutRequest<DynamicDeleteAndAddAnalysis> {

	private static final String ACTION_NAME = "adddynamic.php";
	private static final String REQUEST_URL = "http://app.sample-host.example/" + ACTION_NAME;
	
	public AddDynamicRequest(int dynamic_type, String dynamic_text, int voiceLenght) {
		super("POST");
		setRequestParams("type", String.valueOf(dynamic_type));
		// voiceLenght is sent only for type 3 or 4 and ignored otherwise; for example, type 1 with
		// length 12 sends just type and comment.
		if(dynamic_type==3 || dynamic_type==4){
			setRequestParams("long_time", String.valueOf(voiceLenght));//语音的长度
		}
		setRequestParams("comment", dynamic_text);
		mixpassKey();
	}
	
	/**
	 * 发布动态
	 */
	@Override
	public DynamicDeleteAndAddAnalysis send()
			throws HiypPlatformException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException, JSONException {
		  InputStream is = send(REQUEST_URL);

		    if (mCancelled) {
		    	throw new CancellationException();
		    }

		    // The analysis object itself is the result, so callers read its fields; null means no
		    // stream was received.
		    DynamicDeleteAndAddAnalysis analysis = null;
		    if (is != null) {
		    	analysis = new DynamicDeleteAndAddAnalysis();
		        Analysis.parseFromString(analysis, is);
		    }
		    return analysis;
	}
}
