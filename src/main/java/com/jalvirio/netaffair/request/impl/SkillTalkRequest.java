/*
 * Fetches an ArrayList of SkillTalkBean from gettopiclist.php with a GET that has no parameters,
 * and parses it with SkillTalkAnalysis. It differs from the title and time requests only in
 * endpoint and parser, so callers get the same bean type from all three.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.SkillTalkAnalysis;
import com.jalvirio.analysis.bean.SkillTalkBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class SkillTalkRequest extends ReslutRequest<ArrayList<SkillTalkBean>>{
	
	

	private static final String ACTION_NAME = "gettopiclist.php";
	private static final String REQUEST_URL = "http://app.example" + "/"
			+ ACTION_NAME;
	
	public SkillTalkRequest(){
		super("GET");
	}


	@Override
	public ArrayList<SkillTalkBean> send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException, JSONException {
		
		InputStream inputStream = send(REQUEST_URL);
		// A cancel during the call throws here and skips parsing. A null stream gives a null list,
		// so callers must check for null before iterating.
		if (this.mCancelled) {
			throw new CancellationException();
		}else {
			ArrayList<SkillTalkBean> bean =null;
			if (inputStream != null) {
				
				SkillTalkAnalysis analysis = new SkillTalkAnalysis();
				Analysis.parseFromString(analysis, inputStream);
				bean = analysis.bean;
			}
			return bean;
		}
		
	}

}
