/*
 * Submits a withdrawal. The constructor puts the amount, account number and real name into
 * total_fee, account and alipayreal, and send() POSTs them over https to withdraw.php. The reply
 * is parsed by WithDrawAnalysis into a WithdrawBean, or send() returns null when no stream comes
 * back.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.WithDrawAnalysis;
import com.jalvirio.analysis.bean.WithdrawBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 提现申请
 */
public class GetWithDrawState extends ReslutRequest<WithdrawBean> {

    private static final String ACTION_NAME = "withdraw.php";

    /**
     * This is the only address among these requests that uses https.
     */
    private static final String REQUEST_URL = "https://app.service.example/" + ACTION_NAME;

    public GetWithDrawState(String price, String number, String trueName) {
        // The request is sent as a POST, unlike the GET requests in this package.
        super("POST");
        // All three values are sent as given, with no check for null or format.
        setRequestParams("total_fee", price);
        setRequestParams("account", number);
        setRequestParams("alipayreal", trueName);
    }

    @Override
    public WithdrawBean send() throws HiypPlatformException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException, JSONException {
        mixpassKey();
        InputStream in = send(REQUEST_URL);
        if (mCancelled) {
            // A cancel here means callers get an exception, not a WithdrawBean, even if the server
            // received the POST.
            throw new CancellationException();
        }

        WithdrawBean withdrawBean = null;
        if (in != null) {
            WithDrawAnalysis withdrawState = new WithDrawAnalysis();
            Analysis.parseFromString(withdrawState, in);
            withdrawBean = withdrawState.withdrawBean;
        }

        return withdrawBean;
    }
}
