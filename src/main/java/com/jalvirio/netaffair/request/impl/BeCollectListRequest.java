/*
 * Fetches, with a GET carrying user_id, the list behind the fancelist.php endpoint and returns it
 * as a PraiseListsBean. send() makes the call and throws CancellationException if the request was
 * cancelled in the meantime. It then parses the stream with FansAnalysis and returns its
 * pListsBean. No mixpassKey() call is made for this request.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.FansAnalysis;
import com.jalvirio.analysis.bean.PraiseListsBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class BeCollectListRequest extends ReslutRequest<PraiseListsBean> {
	private static final String ACTION_NAME = "fancelist.php";
	/**
	 * Full endpoint address, formed from the host and ACTION_NAME.
	 */
	private static final String PRAISE_URL = "http://app.sample-host.example/" + ACTION_NAME;
	
	public BeCollectListRequest(String memberid) {
		super("GET");
		setRequestParams("user_id", memberid);
	}
	
	@Override
	public PraiseListsBean send() throws HiypPlatformException,
	                                    ClientProtocolException, IOException,
	                                    CancellationException, IllegalArgumentException,
	                                    JSONException {
	    InputStream is = send(PRAISE_URL);

	    if (mCancelled) {
	    	throw new CancellationException();
	    }

	    // Null when no stream is returned; otherwise the list parsed by FansAnalysis.
	    PraiseListsBean pListsBean = null;
	    if (is != null) {
	    	FansAnalysis analysis = new FansAnalysis();
	        Analysis.parseFromString(analysis, is);
	        pListsBean = analysis.pListsBean;
	    }

	    return pListsBean;
	}
}
