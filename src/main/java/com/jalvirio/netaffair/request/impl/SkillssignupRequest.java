/*
 * Posts a comment text for an object to addleave.php as a GET with type, obj_id and leave_mess,
 * and reads the status reply with IssueSkillsAnalysis. The constructor calls mixpassKey() first,
 * then URL-encodes the comment before handing it over as a parameter.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.IssueSkillsAnalysis;
import com.jalvirio.analysis.bean.StatusBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class SkillssignupRequest extends ReslutRequest<StatusBean> {
	private static final String ACTION_NAME = "addleave.php";
	private static final String REQUEST_URL = "http://app.example" + "/"
			+ ACTION_NAME;

	public SkillssignupRequest(String type, String obj_id, String leaveMsg) {
		super("GET");
		mixpassKey();
		setRequestParams("type", type);
		setRequestParams("obj_id", obj_id);
		// The one-argument URLEncoder.encode uses the platform default charset and turns spaces
		// into plus signs, so "a b" becomes "a+b". A null leaveMsg throws here, in the
		// constructor.
		setRequestParams("leave_mess", URLEncoder.encode(leaveMsg));
	}

	@Override
	public StatusBean send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		// The cancel check comes before parsing, so a cancelled request throws. A null stream
		// returns null.
		if (this.mCancelled) {
			throw new CancellationException();
		} else {
			StatusBean mStatus = null;
			if (inputStream != null) {
				IssueSkillsAnalysis analysis = new IssueSkillsAnalysis();
				Analysis.parseFromString(analysis, inputStream);
				mStatus = analysis.mStatus;
			}
			return mStatus;
		}
	}

}
