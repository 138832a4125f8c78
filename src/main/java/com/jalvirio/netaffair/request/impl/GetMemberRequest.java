/*
 * Fetches one page of members filtered by city and category near a position, by GET, and returns
 * the MemberList that MemberAnalysis parses. The constructor converts its numeric arguments to
 * strings. mixpassKey() is called inside send() before the request. A cancelled request throws,
 * and a missing stream gives null.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.MemberAnalysis;
import com.jalvirio.analysis.bean.MemberList;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetMemberRequest extends ReslutRequest<MemberList> {
	private static final String ACTION_NAME = "getmemberslist.php";
	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;
	public GetMemberRequest(int city, int category, int index, double latitude, double longitude) {
		super("GET");
		// The key is sent exactly as spelled here, "citiyid", and must match the key the server
		// reads.
		setRequestParams("citiyid", String.valueOf(city));
		setRequestParams("type", String.valueOf(category));
		setRequestParams("index", String.valueOf(index));
		// Longitude goes out as "x" and latitude as "y", the reverse of the constructor's argument
		// order; for example, latitude 31.2 and longitude 121.5 send x=121.5 and y=31.2.
		setRequestParams("x",String.valueOf(longitude));
		setRequestParams("y",String.valueOf(latitude));
	}

	@Override
	public MemberList send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		// This runs inside send(), after all parameters were set in the constructor.
		mixpassKey();//添加通行证
		InputStream in = send(REQUEST_URL);
		// 验证是否取消
		if (mCancelled) {
			throw new CancellationException();
		}
		MemberList result = null;

		if (in != null) {
			MemberAnalysis tmp = new MemberAnalysis();
			Analysis.parseFromString(tmp, in);
			result = tmp.mMemberLists;
		}
		return result;
	}

}
