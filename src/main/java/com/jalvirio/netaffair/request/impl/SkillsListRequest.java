/*
 * Requests a filtered, paged skills list from getnewskillslist.php and parses it into a SkillsList
 * through SkillsListAnalysis. The constructor forwards eleven string arguments as GET parameters.
 * Each key matches its argument name except subCategory, which is sent as "subcategory". send()
 * then checks cancellation before parsing.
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

public class SkillsListRequest extends ReslutRequest<SkillsList> {

	private static final String ACTION_NAME = "getnewskillslist.php";
	private static final String REQUEST_URL = "http://app.example" + "/"
			+ ACTION_NAME;

	public SkillsListRequest(String cityid, String category,
			String subCategory, String type, String search, String index,
			String selecttype, String s, String o, String x, String y) {
		super("GET");
		setRequestParams("cityid", cityid);
		setRequestParams("category", category);
		// The key is lowercase even though the argument is camel-case. Renaming the key would
		// change what the endpoint receives.
		setRequestParams("subcategory", subCategory);
		setRequestParams("type", type);
		setRequestParams("search", search);
		setRequestParams("index", index);
		setRequestParams("selecttype", selecttype);
		setRequestParams("s", s);
		setRequestParams("o", o);
		setRequestParams("x", x);
		// All values go out unconverted, so x and y must already be text, for example "116.4"
		// rather than a double.
		setRequestParams("y", y);
	}

	@Override
	public SkillsList send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		// A cancel during the call throws here. A null stream returns null instead of an empty
		// list.
		if (this.mCancelled) {
			throw new CancellationException();
		} else {
			SkillsList mSkillLists = null;
			if (inputStream != null) {
				SkillsListAnalysis analysis = new SkillsListAnalysis();
				Analysis.parseFromString(analysis, inputStream);
				mSkillLists = analysis.mSkillLists;
			}
			return mSkillLists;
		}
	}

}
