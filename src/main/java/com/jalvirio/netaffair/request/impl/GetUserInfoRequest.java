/*
 * Fetches the user's basic profile with type=datum on getuserinfo.php and parses it with
 * UserInfoAnalysis into a UserInfoBean. Each instance carries its own parameters, set in the
 * constructor. send() returns null when no stream arrives and throws CancellationException if the
 * request is cancelled during the call.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.UserInfoAnalysis;
import com.jalvirio.analysis.bean.UserInfoBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 获取用户基本信息
 */
public class GetUserInfoRequest extends ReslutRequest<UserInfoBean> {

    private static final String ACTION_NAME = "getuserinfo.php";

    private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

    /**
     * datum is the value that picks profile data from the shared getuserinfo.php action.
     */
    private String type = "datum";

    public GetUserInfoRequest() {
        super("GET");
        setRequestParams("type", type);
    }

    @Override
    public UserInfoBean send() throws HiypPlatformException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException, JSONException {
        mixpassKey();
        InputStream in = send(REQUEST_URL);
        // The cancel check comes before any parsing, so a cancelled request never builds a
        // UserInfoBean.
        if (mCancelled) {
            throw new CancellationException();
        }
        UserInfoBean mUserInfo = null;
        if (in != null) {
            UserInfoAnalysis userInfoAnalysis = new UserInfoAnalysis();
            Analysis.parseFromString(userInfoAnalysis, in);
            mUserInfo = userInfoAnalysis.mUserInfo;
        }

        return mUserInfo;
    }
}
