/*
 * Fetches the friend list with a parameterless GET request and returns the MessageBean list that
 * FriendlistAnalysis builds from the reply. mixpassKey runs on each send, not in the constructor.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.FriendlistAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.bean.MessageBean;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class getFriendlistRequest extends ReslutRequest<ArrayList<MessageBean>>{

	private static final String REQUEST_URL = "http://app.service.example/getfriend.php";
	
	private static final String ACTION_NAME = "getfriend.php";
	
	public getFriendlistRequest() {
		super("GET");
	}
	
	@Override
	public ArrayList<MessageBean> send() throws HiypPlatformException, ClientProtocolException,
	IOException, CancellationException, IllegalArgumentException,
	JSONException {
	
		mixpassKey();
		
		InputStream inputStream = send(REQUEST_URL);

		// The check comes after the call returns, so a cancelled request throws instead of
		// returning a list.
		if (mCancelled) {
			throw new CancellationException();
		}

		ArrayList<MessageBean> friendList = null;
		// A null stream gives a null list, not an empty one, so callers must check for null before
		// iterating.
		if (inputStream != null) {
			FriendlistAnalysis analysis = new FriendlistAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			friendList = analysis.mlists;
		}

		return friendList;
	
}
}
