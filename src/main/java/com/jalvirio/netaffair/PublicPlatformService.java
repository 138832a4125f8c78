/*
 * Entry points for server actions: each method builds a new request object from its arguments and
 * returns what its send returns, so parameters never carry over between calls and no state is kept
 * here. Every declared exception passes straight to the caller, including HiypPlatformException,
 * which ReslutRequest uses for errorcode replies and non-200 statuses.
 */
package com.jalvirio.netaffair;

import com.jalvirio.analysis.NearbyUsersAnalysis;
import com.jalvirio.analysis.bean.ActivityJumpBean;
import com.jalvirio.analysis.bean.Hotskills;
import com.jalvirio.analysis.bean.OnlineBean;
import com.jalvirio.analysis.bean.UserLogin;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.impl.ActivityJumpRequest;
import com.jalvirio.netaffair.request.impl.GetNearByUsersRequest;
import com.jalvirio.netaffair.request.impl.GetUnconfirmedOrder;
import com.jalvirio.netaffair.request.impl.HotskillsListRequest;
import com.jalvirio.netaffair.request.impl.LoginRequest;
import com.jalvirio.netaffair.request.impl.UpdateOnlineStateRequest;
import com.jalvirio.netaffair.request.impl.UploadCallDuration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 界面调用的服务器动作，每个方法发送一个请求并返回其结果
 */
public class PublicPlatformService {

	public UserLogin userLogin(String name, String password) throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		return new LoginRequest(name, password).send();
	}

	public OnlineBean updateOnlineState(int state) throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		return new UpdateOnlineStateRequest(state).send();
	}

	public ArrayList<ActivityJumpBean> getActivityJump() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		return new ActivityJumpRequest().send();
	}

	/**
	 * Arguments reach HotskillsListRequest in the same order, longitude before latitude; both are
	 * doubles and the ints are interchangeable, so a swapped argument still compiles and the order
	 * must be matched exactly.
	 */
	public ArrayList<Hotskills> getHotskills(double longitude, double latitude, int cityId,
			int areaType, int pageIndex, int sellingWay, int genderType, int sortingWay)
			throws HiypPlatformException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException, JSONException {
		return new HotskillsListRequest(longitude, latitude, cityId, areaType, pageIndex,
				sellingWay, genderType, sortingWay).send();
	}

	/**
	 * The call id, start time and duration travel as strings, unchanged.
	 */
	public Boolean upLoadCallDuration(String callId, String startTime, String duration)
			throws HiypPlatformException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException, JSONException {
		return new UploadCallDuration(callId, startTime, duration).send();
	}

	public Integer getUnconfirmedOrder() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		return new GetUnconfirmedOrder().send();
	}

	/**
	 * The order differs from getHotskills: sort type, page and category come first and the
	 * coordinates last, still longitude before latitude.
	 */
	public NearbyUsersAnalysis getNearbyUsers(int sortType, int pageNum, int userCategory,
			double longitude, double latitude) throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		return new GetNearByUsersRequest(sortType, pageNum, userCategory, longitude, latitude).send();
	}
}
