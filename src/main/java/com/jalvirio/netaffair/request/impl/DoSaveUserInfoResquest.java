/*
 * Posts a phone number, nickname, gender and city id to opensaveuser.php. It reports only that the
 * call finished: it returns 0 whenever send completes without an exception and mCancelled is not
 * set.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 新用户登陆后 保存用户各个模块卖数据
 * 
 */
public class DoSaveUserInfoResquest extends ReslutRequest<Integer> {

	private static final String ACTION_NAME = "opensaveuser.php";

	private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

	public DoSaveUserInfoResquest(String phoneNum, String nickName, String gender, String cityId) {
		super("POST");
		// mixpassKey runs once, here, before the four fields are added.
		mixpassKey();
		setRequestParams("mobile", phoneNum);
		setRequestParams("nickname", nickName);
		setRequestParams("gender", gender);
		setRequestParams("cityid", cityId);
	}

	@Override
	public Integer send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		// The response body is not evaluated
		send(REQUEST_URL);
		if (mCancelled) {
			// Even a cancelled call has already reached the server by this point; only the return
			// value changes.
			throw new CancellationException();
		}

		// The constant 0 is returned whatever the server replied, so callers cannot read success
		// or failure from it.
		return 0;
	}
}
