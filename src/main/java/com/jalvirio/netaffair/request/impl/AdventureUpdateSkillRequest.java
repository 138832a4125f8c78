/*
 * Posts changes to an existing game skill, sending the same ten fields as the add request plus
 * skillid to a separate update endpoint. The reply is parsed with IssueSkillsAnalysis into a
 * StatusBean. The constructor calls mixpassKey() first and then sets every parameter. send() only
 * performs the call, the cancellation check and the parse.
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

public class AdventureUpdateSkillRequest extends ReslutRequest<StatusBean> {

	private static final String ACTION_NAME = "updategameskill.php";
	private static final String REQUEST_URL = "http://app.sample-host.example/" + ACTION_NAME;
	
	/**
	 * skillid comes first in the signature but is set after type. All eleven arguments are
	 * Strings, so a misordered call still compiles; callers must follow the signature exactly.
	 */
	public AdventureUpdateSkillRequest(String skillid,String type,String grade,String skillname,String details,
			   String notice,String categoryid,String price,String title_type,String right,
			   String discount) {
		super("POST");
		mixpassKey();
		setRequestParams("type", type);
		setRequestParams("skillid", skillid);
		setRequestParams("grade", grade);
		setRequestParams("skillname", skillname);
		setRequestParams("details", details);
		setRequestParams("notice", notice);
		setRequestParams("categoryid", categoryid);
		setRequestParams("price", price);
		setRequestParams("title_type", title_type);
		setRequestParams("right", right);
		setRequestParams("discount", discount);
	}
	
	@Override
	public StatusBean send() throws HiypPlatformException, ClientProtocolException,
			                             IOException, CancellationException,
			                             IllegalArgumentException, JSONException {
	    // The request completes before the cancellation flag is examined.
	    InputStream is = send(REQUEST_URL);

	    if (mCancelled) {
	    	throw new CancellationException();
	    }

	    // Null signals that no response stream arrived; otherwise it holds the parsed status.
	    StatusBean mStatus = null;
	    if (is != null) {
	    	IssueSkillsAnalysis analysis = new IssueSkillsAnalysis();
		    Analysis.parseFromString(analysis, is);
		    mStatus = analysis.mStatus;
	    }
	    
	    return mStatus;
	}

}
