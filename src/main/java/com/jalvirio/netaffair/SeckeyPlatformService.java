/*
 * Same pattern as PublicPlatformService for actions tied to the logged-in user: each method builds
 * a new request and returns its send result, and every declared exception passes to the caller.
 */
package com.jalvirio.netaffair;

import com.jalvirio.analysis.bean.AuthCode;
import com.jalvirio.analysis.bean.UserhomeBean;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.impl.AuthCodeRequest;
import com.jalvirio.netaffair.request.impl.DoDeleteImageRequest;
import com.jalvirio.netaffair.request.impl.DoEditHeadImageRequest;
import com.jalvirio.netaffair.request.impl.GetUserhomeRequest;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 要求登录会话的服务器动作，每个方法发送一个请求并返回其结果
 */
public class SeckeyPlatformService {

	public UserhomeBean getUserhomeInfo() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		return new GetUserhomeRequest().send();
	}

	/**
	 * name identifies the image and is passed on unchanged; both image actions return the
	 * request's Boolean.
	 */
	public Boolean doDeleteImage(String name) throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		return new DoDeleteImageRequest(name).send();
	}

	public Boolean doEditHeadImage(String name) throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		return new DoEditHeadImageRequest(name).send();
	}

	/**
	 * Returns the AuthCode as parsed, so callers read statenum for the outcome.
	 */
	public AuthCode verify(String type, String code) throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		return new AuthCodeRequest(type, code).send();
	}
}
