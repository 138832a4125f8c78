/*
 * Posts a string of users to look up chat profiles and returns the MessageUserList that
 * ChatUserAnalysis builds. The users string is stored at construction. mixpassKey() is called
 * inside send() just before the POST. Cancellation is checked only after the reply arrives, and a
 * null stream gives a null result.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.ChatUserAnalysis;
import com.jalvirio.analysis.bean.MessageUserList;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 获取用户信息
 */
public class GetChatUserRequest extends ReslutRequest<MessageUserList> {
	private static final String ACTION_NAME = "getchatuser.php";
	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;


	public GetChatUserRequest(String userstring) {
		super("POST");
		// The whole userstring travels as one "users" value, so its format, such as how several
		// ids are joined, is up to the caller.
		setRequestParams("users", userstring);
	}

	@Override
	public MessageUserList send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		mixpassKey();
		InputStream in = send(REQUEST_URL);
		// 验证是否取消
		if (mCancelled) {
			throw new CancellationException();
		}
		MessageUserList result = null;
		
		if (in != null) {
			ChatUserAnalysis tmp = new ChatUserAnalysis();
			Analysis.parseFromString(tmp, in);
			// Only the parser's mlists field is returned; the ChatUserAnalysis instance itself is
			// dropped.
			result = tmp.mlists;
		}
		return result;
	}

}
