/*
 * Sends a GET to unconfirmedorder.php that carries no request parameters of its own. It reads the
 * number of unconfirmed orders from the reply with UnconfirmedOrderCountAnalysis, and send()
 * returns that number boxed as an Integer.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.UnconfirmedOrderCountAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 订单提醒：获取未确认订单数
 */
public class GetUnconfirmedOrder extends ReslutRequest<Integer> {

    private static final String ACTION_NAME = "unconfirmedorder.php";

    private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

    public GetUnconfirmedOrder() {
        super("GET");
    }

    @Override
    public Integer send() throws HiypPlatformException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException, JSONException {
        mixpassKey();
        InputStream in = send(REQUEST_URL);
        // Cancellation is tested before parsing, so a cancelled call never reaches
        // UnconfirmedOrderCountAnalysis.
        if (mCancelled) {
            throw new CancellationException();
        }

        // Integer rather than int lets the missing-stream case return null, which callers must
        // tell apart from a real count of 0.
        Integer count = null;

        if (in != null) {
            UnconfirmedOrderCountAnalysis analysis = new UnconfirmedOrderCountAnalysis();
            Analysis.parseFromString(analysis, in);
            count = analysis.count;
        }

        return count;
    }
}
