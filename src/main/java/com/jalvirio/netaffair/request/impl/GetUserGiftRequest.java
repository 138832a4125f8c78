/*
 * Fetches the user's gift exchanges with a GET to getuserinfo.php using type=gift, and parses the
 * reply with UserGiftAnalysis into an ArrayList of GiftBean. send() runs its steps in a fixed
 * order: mixpassKey(), the network send, the cancel check, then parsing only if a stream arrived.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.UserGiftAnalysis;
import com.jalvirio.analysis.bean.GiftBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 获取用户的礼品兑换
 */
public class GetUserGiftRequest extends ReslutRequest<ArrayList<GiftBean>> {

    private static final String ACTION_NAME = "getuserinfo.php";

    private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

    /**
     * Only the constructor reads this field, so every instance sends gift.
     */
    private String type = "gift";

    public GetUserGiftRequest() {
        super("GET");
        setRequestParams("type", type);
    }

    @Override
    public ArrayList<GiftBean> send() throws HiypPlatformException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException, JSONException {
        mixpassKey();
        InputStream in = send(REQUEST_URL);
        if (mCancelled) {
            throw new CancellationException();
        }

        ArrayList<GiftBean> mGiftList = null;
        // Parsing is skipped for a null stream and the method returns null.
        if (in != null) {
            UserGiftAnalysis giftAnalysis = new UserGiftAnalysis();
            Analysis.parseFromString(giftAnalysis, in);
            mGiftList = giftAnalysis.mGiftList;
        }

        return mGiftList;
    }
}
