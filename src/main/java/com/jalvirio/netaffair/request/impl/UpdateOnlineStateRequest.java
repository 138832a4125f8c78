/*
 * Posts a new online state as an integer and returns an OnlineBean that OnlineAnalysis parses from
 * the reply. mixpassKey runs once, in the constructor, before the state parameter is set.
 * Cancellation is checked after the call, and a missing stream gives null.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.OnlineAnalysis;
import com.jalvirio.analysis.bean.OnlineBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 修改在线状态
 */
public class UpdateOnlineStateRequest extends ReslutRequest<OnlineBean> {

    private static final String REQUEST_URL = "http://app.service.example/changeline.php";

    private static final String ACTION_NAME = "changeline.php";

    public UpdateOnlineStateRequest(int state) {
        super("POST");
        mixpassKey();
        // The int is sent in decimal form: state 2 becomes "2". There is no range check, so any
        // int value reaches the server.
        setRequestParams("line_state", String.valueOf(state));
    }

    @Override
    public OnlineBean send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException, JSONException {
        InputStream inputStream = this.send(REQUEST_URL);
        if (mCancelled) {
            throw new CancellationException();
        }
        OnlineBean online = null;
        // With no stream the result is null. Otherwise it is whatever OnlineAnalysis stored in its
        // online field.
        if (inputStream != null) {
            OnlineAnalysis analysis = new OnlineAnalysis();
            Analysis.parseFromString(analysis, inputStream);
            online = analysis.online;
        }
        return online;
    }
}
