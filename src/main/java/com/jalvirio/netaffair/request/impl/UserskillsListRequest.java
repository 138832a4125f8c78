/*
 * Searches skill lists by a text term with a GET request and returns the SkillsList built by
 * SkillsListAnalysis. No mixpassKey call is made here. A cancelled request throws, and a missing
 * stream gives null.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.SkillsListAnalysis;
import com.jalvirio.analysis.bean.SkillsList;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class UserskillsListRequest extends ReslutRequest<SkillsList>{

	private static final String REQUEST_URL = "http://app.service.example/userskillslist.php";
	
	private static final String ACTION_NAME = "userskillslist.php";
	
	public UserskillsListRequest(String search) {
		super("GET");
		
		// The search term is stored as given; there is no check for null or empty.
		setRequestParams("search", search);
	}

	@Override
	public SkillsList send() throws HiypPlatformException, ClientProtocolException,
	IOException, CancellationException, IllegalArgumentException,
	JSONException {
			InputStream inputStream = send(REQUEST_URL);

			if (mCancelled) {
			throw new CancellationException();
			}
			
			SkillsList resluet = null;
			
			// A null stream gives a null result; otherwise the parser's list is returned as it was
			// set.
			if (inputStream != null) {
			
			SkillsListAnalysis analysis = new SkillsListAnalysis();
			
			Analysis.parseFromString(analysis, inputStream);
			
			resluet = analysis.mSkillLists;

			}

		   return resluet;
	}
}
