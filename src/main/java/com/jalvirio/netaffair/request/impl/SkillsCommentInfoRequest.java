/*
 * Fetches a page of comments for one object from getleave.php with a GET carrying type, obj_id and
 * Index, and parses it into SkillsCommentInfo through SkillsCommentAnalysis. The parsed result is
 * read from the parser's been field.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.SkillsCommentAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.bean.SkillsCommentInfo;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class SkillsCommentInfoRequest extends ReslutRequest<SkillsCommentInfo> {

	private static final String ACTION_NAME = "getleave.php";
	private static final String REQUEST_URL = "http://app.example" + "/"
			+ ACTION_NAME;

	public SkillsCommentInfoRequest(String type, String obj_id, String Index) {
		super("GET");
		setRequestParams("type", type);
		setRequestParams("obj_id", obj_id);
		// The key is sent as "Index" with a capital I, unlike the lowercase "index" in the list
		// requests. Keys are sent as written.
		setRequestParams("Index", Index);
	}

	@Override
	public SkillsCommentInfo send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		// A cancel during the call throws before parsing. A null stream returns null.
		if (this.mCancelled) {
			throw new CancellationException();
		} else {
			SkillsCommentInfo been = null;
			if (inputStream != null) {
				SkillsCommentAnalysis analysis = new SkillsCommentAnalysis();
				Analysis.parseFromString(analysis, inputStream);
				been = analysis.been;
			}
			return been;
		}
	}

}
