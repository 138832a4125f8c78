/*
 * Fetches the user's account data with type=account on getuserinfo.php and parses it with
 * UserWalletAnalysis into a WalletBean. send() returns null when no stream arrives and throws
 * CancellationException when the request was cancelled during the call.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.UserWalletAnalysis;
import com.jalvirio.analysis.bean.WalletBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetUserWalletRequest extends ReslutRequest<WalletBean> {

    private static final String ACTION_NAME = "getuserinfo.php";

    private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

    /**
     * account picks wallet data from the shared getuserinfo.php action.
     */
    private String type = "account";

    public GetUserWalletRequest() {
        super("GET");
        setRequestParams("type", type);
    }

    @Override
    public WalletBean send() throws HiypPlatformException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException, JSONException {
        mixpassKey();
        InputStream in = send(REQUEST_URL);
        // Checked after the network call, so a cancel during it still ends in an exception.
        if (mCancelled) {
            throw new CancellationException();
        }

        WalletBean mWallet = null;
        // The wallet is read from the parser only after a stream is present; otherwise null is
        // returned.
        if (in != null) {
            UserWalletAnalysis userWallet = new UserWalletAnalysis();
            Analysis.parseFromString(userWallet, in);
            mWallet = userWallet.mWallet;
        }

        return mWallet;
    }
}
