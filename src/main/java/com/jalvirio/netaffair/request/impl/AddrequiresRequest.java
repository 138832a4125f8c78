/*
 * Posts a new requirement with eleven string fields, each copied into a same-named request
 * parameter. It returns the status parsed from the reply by RErroemessAnalysis. The constructor
 * calls mixpassKey() before any field is set and then adds the fields. send() only performs the
 * call, the cancellation check and the parse. Values arrive already formatted as strings, so
 * fields such as price or cityid get no conversion or validation here.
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

public class AddrequiresRequest extends ReslutRequest<StatusBean> {
	
	private static final String ACTION_NAME = "addrequire.php";
	private static final String REQUEST_URL = "http://app.sample-host.example/" + ACTION_NAME;
	
	/**
	 * The signature order differs from the order the parameters are added, since addresstype is
	 * set before proviceid. Every argument is a String, so a swapped pair still compiles; callers
	 * must follow the signature exactly.
	 */
	public AddrequiresRequest(String type,String needname, String details, String categoryid,
			                  String proviceid, String cityid, String addresstype, String price,
			                  String refundrate, String overtime, String top) {
		super("POST");
		mixpassKey();
		setRequestParams("type", type);
		setRequestParams("needname", needname);
		setRequestParams("details", details);
		setRequestParams("categoryid", categoryid);
		setRequestParams("addresstype", addresstype);
		setRequestParams("proviceid", proviceid);
		setRequestParams("cityid", cityid);
		setRequestParams("price", price);
		setRequestParams("refundrate", refundrate);
		setRequestParams("overtime", overtime);
		setRequestParams("top", top);
	}
	
	@Override
	public StatusBean send() throws HiypPlatformException,
	                                    ClientProtocolException, IOException,
	                                    CancellationException, IllegalArgumentException,
	                                    JSONException {
	   	// Blocks for the network call; cancellation is only observed after it returns.
	   	InputStream is = send(REQUEST_URL);

		if (mCancelled) {
			throw new CancellationException();
		}

	    // Null if no stream arrived; otherwise it holds the mStatus parsed from the response.
	    StatusBean mStatus = null;
	    if (is != null) {
	    	RErroemessAnalysis analysis = new RErroemessAnalysis();
	    	Analysis.parseFromString(analysis, is);
	    	mStatus = analysis.mStatus;
	    }
	    return mStatus;
	}

}
