/*
 * Fetches the call orders for one user. The constructor sets user_id, send() sends a GET to
 * callphoneorder.php, and CallOrderListAnalysis turns the reply into a List of CallOrderBean. As
 * in the sibling requests, mixpassKey() runs before the network call and the cancellation flag is
 * checked right after it.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.CallOrderListAnalysis;
import com.jalvirio.analysis.bean.CallOrderBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetUserCallOrder extends ReslutRequest<List<CallOrderBean>> {
    private static final String ACTION_NAME = "callphoneorder.php";
    private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

    public GetUserCallOrder(String userId) {
        super("GET");
        // userId is passed as given, with no conversion, so the caller controls its exact text.
        setRequestParams("user_id", userId);
    }

    @Override
    public List<CallOrderBean> send() throws HiypPlatformException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException, JSONException {
        mixpassKey();
        InputStream in = send(REQUEST_URL);
        if (mCancelled) {
            throw new CancellationException();
        }
        List<CallOrderBean> list = null;
        // A null stream yields a null list, not an empty one.
        if (in != null) {
            CallOrderListAnalysis getUserCallOrder = new CallOrderListAnalysis();
            Analysis.parseFromString(getUserCallOrder, in);
            list = getUserCallOrder.list;
        }
        return list;
    }
}
