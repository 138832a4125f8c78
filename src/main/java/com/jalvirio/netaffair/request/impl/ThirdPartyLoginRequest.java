/*
 * Logs in with a third-party account by posting the provider token, open id and account type. The
 * reply is parsed into a UserLogin with LoginAnalysis. The constructor does all the setup: it
 * hashes the open-login token with the timestamp, stores the parameters, calls mixpassKey and sets
 * a login header. send() only makes the call and parses.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.LoginAnalysis;
import com.jalvirio.analysis.bean.UserLogin;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;
import com.jalvirio.utils.MD5;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ThirdPartyLoginRequest extends ReslutRequest<UserLogin> {

	private static final String REQUEST_URL = "https://app.service.example/openlogin.php";
	
	private static final String ACTION_NAME = "openlogin.php";
			
	public ThirdPartyLoginRequest(String openLoginToken, String access_token,
			String open_id, int type,boolean isSin,long cureentTime) {
		
		super("POST");
		
		// access_token carries the MD5 of openLoginToken with the decimal timestamp appended. For
		// example, token "abc" and time 17 hash the string "abc17". The caller's own access_token
		// goes out as token instead.
		String md5 = MD5.md5(openLoginToken+cureentTime);
		
		setRequestParams("access_token", md5 );
		
		setRequestParams("token", access_token);
		
		setRequestParams("open_id", open_id);
		
		setRequestParams("type", Integer.toString(type));
		
		mixpassKey();
		
		// The header always gets the timestamp as text. The open-login token is added only when
		// isSin is true; otherwise null is passed in its place.
		if(isSin){
			this.setThirdPartyLoginHeader( Long.toString(cureentTime),openLoginToken);
		}else{
			this.setThirdPartyLoginHeader( Long.toString(cureentTime),null);
		}
		
	}

	@Override
	public UserLogin send() throws HiypPlatformException, ClientProtocolException,
	IOException, CancellationException, IllegalArgumentException,
	JSONException {
			InputStream inputStream = send(REQUEST_URL);

			if (mCancelled) {
			throw new CancellationException();
			}

			UserLogin resluet = null;
			if (inputStream != null) {
			LoginAnalysis analysis = new LoginAnalysis();
			Analysis.parseFromString(analysis, inputStream);
			resluet = analysis.mUserLogin;	
			}

		   return resluet;
	}
	
}
