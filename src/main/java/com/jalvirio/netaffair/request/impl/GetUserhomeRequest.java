/*
 * Fetches the user's home page data from getuserhome.php and parses it with UserhomeAnalysis into
 * a UserhomeBean. Besides returning the bean, send() writes to shared static state: when the
 * parsed datumperfect field equals the exact text 100%, it sets ApplicationEx.USER_INFO_INTERGRITY
 * to 1.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.activity.ApplicationEx;
import com.jalvirio.analysis.UserhomeAnalysis;
import com.jalvirio.analysis.bean.UserhomeBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 获取用户主页信息
 */

public class GetUserhomeRequest extends ReslutRequest<UserhomeBean> {

    private static final String ACTION_NAME = "getuserhome.php";

    private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

    public GetUserhomeRequest() {
        super("GET");
    }

    @Override
    public UserhomeBean send() throws HiypPlatformException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException, JSONException {
        mixpassKey();
        InputStream in = send(REQUEST_URL);
        if (mCancelled) {
            // The cancel check runs before parsing, so a cancelled request neither returns a bean
            // nor touches the static flag.
            throw new CancellationException();
        }

        UserhomeBean mUserhome = null;

        if (in != null) {

            UserhomeAnalysis getUserhome = new UserhomeAnalysis();
            Analysis.parseFromString(getUserhome, in);
            // 资料完整度为100%时标记用户资料已完善
            if ("100%".equals(getUserhome.mUserhome.datumperfect)) {
                // The match is on exact text, so 100.0% or 100 would not count, and a null
                // datumperfect compares false because equals is called on the literal. This class
                // only ever sets the flag to 1 and never resets it, so a later reply such as 80%
                // leaves an earlier 1 in place.
                ApplicationEx.USER_INFO_INTERGRITY = 1;
            }
            mUserhome = getUserhome.mUserhome;
        }

        return mUserhome;
    }
}
