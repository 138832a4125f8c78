/*
 * Fetches one page of praise records for an object via GET and returns them as a PraiseListsBean
 * built by PraiseListAnalysis. All three arguments are passed on as the strings given. send()
 * issues the request to PRAISE_URL, throws CancellationException if cancelled, and parses any
 * returned stream.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.PraiseListAnalysis;
import com.jalvirio.analysis.bean.PraiseListsBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class PraiseListRequest extends ReslutRequest<PraiseListsBean>{

	private static final String PRAISE_URL = "http://app.example/getpraise.php";
	private static final String ACTION_NAME = "getpraise.php";
	public PraiseListRequest(String type, String obj_id, String Index) {
		super("GET");
		setRequestParams("type", type);
		setRequestParams("obj_id", obj_id);
		// The parameter name is capitalised "Index", and no mixpassKey step is made for this
		// request.
		setRequestParams("Index", Index);
	}

	@Override
	public PraiseListsBean send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(PRAISE_URL);
		if (mCancelled) { 
			throw new CancellationException();
		}
		PraiseListsBean pListsBean = null;
		// No stream means a null result rather than a parsed bean.
		if (inputStream != null) {
			PraiseListAnalysis analysis = new PraiseListAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			pListsBean = analysis.pListsBean;
		}
		
		return pListsBean;
	}
}
