/*
 * Sends a POST to addskill.php with eighteen caller-supplied text fields that describe a skill. It
 * parses the reply with AddSkillAnalysis and returns the AddSkillBean it builds, or null when no
 * response stream came back. All values stay as strings; numbers such as price or refundRate must
 * already be formatted by the caller.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.AddSkillAnalysis;
import com.jalvirio.analysis.bean.AddSkillBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 发布技能
 * 
 */
public class DoIssueSkillsRequest extends ReslutRequest<AddSkillBean> {

	private static final String ACTION_NAME = "addskill.php";

	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

	/**
	 * Arguments are positional and all of type String, so swapping two of them still compiles but
	 * sends each value under the wrong key.
	 */
	public DoIssueSkillsRequest(String type, String skillName, String details, String notice, String categoryId,
			String addressType, String price, String priceType, String refundRate, String swap, String share,
			String sellshow, String sellrequire, String astrict, String shield, String talk, String discount,
			String addextra) {
		super("POST");
		// mixpassKey runs once, at construction and before any parameter is set; send() does not
		// call it.
		mixpassKey();
		// Each key is a fixed lowercase name that pairs with the constructor argument in the same
		// position.
		setRequestParams("type", type);
		setRequestParams("skillname", skillName);

		setRequestParams("details", details);
		setRequestParams("notice", notice);
		setRequestParams("categoryid", categoryId);
		setRequestParams("addresstype", addressType);
		setRequestParams("price", price);

		setRequestParams("pricetype", priceType);
		setRequestParams("refundrate", refundRate);
		setRequestParams("swap", swap);
		setRequestParams("share", share);
		setRequestParams("sellshow", sellshow);

		setRequestParams("sellrequire", sellrequire);
		setRequestParams("astrict", astrict);
		setRequestParams("shield", shield);
		setRequestParams("talk", talk);
		setRequestParams("discount", discount);
		// No value is checked or defaulted here; whatever the caller passed, null included, goes
		// straight to setRequestParams.
		setRequestParams("addextra", addextra);
	}

	@Override
	public AddSkillBean send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		// Cancellation is checked only after the POST has completed, and the reply is then not
		// parsed.
		if (mCancelled) {
			throw new CancellationException();
		}

		AddSkillBean mAddSkillBean = null;
		if (inputStream != null) {
			AddSkillAnalysis addSkillAnalysis = new AddSkillAnalysis();
			Analysis.parseFromString(addSkillAnalysis, inputStream);
			// Only the bean the analysis built is returned.
			mAddSkillBean = addSkillAnalysis.mAddSkillBean;
		}
		return mAddSkillBean;
	}

}
