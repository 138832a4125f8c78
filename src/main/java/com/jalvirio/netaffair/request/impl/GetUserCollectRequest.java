/*
 * Fetches the current user's collected items from getuserinfo.php. Several requests share that
 * action and tell it apart by the type parameter, which here is collect. send() parses the reply
 * with MycollectAnalysis into an ArrayList of CollectBean, or returns null when no stream comes
 * back.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.MycollectAnalysis;
import com.jalvirio.analysis.bean.CollectBean;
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
 * 获取用户收藏
 */
public class GetUserCollectRequest extends
        ReslutRequest<ArrayList<CollectBean>> {

    private static final String ACTION_NAME = "getuserinfo.php";

    private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

    /**
     * Selects the collect view of getuserinfo.php; the other requests send gift, datum, need,
     * skill or account to the same action.
     */
    private String type = "collect";

    public GetUserCollectRequest() {
        super("GET");
        // The field is read only here, so changing it after construction does not alter the
        // request.
        setRequestParams("type", type);
    }

    @Override
    public ArrayList<CollectBean> send() throws HiypPlatformException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException, JSONException {
        mixpassKey();
        InputStream in = send(REQUEST_URL);
        if (mCancelled) {
            throw new CancellationException();
        }

        ArrayList<CollectBean> mCollectLists = null;

        // Parsing happens only when a stream arrived and the request was not cancelled.
        if (in != null) {
            MycollectAnalysis getmycollectAnalysis = new MycollectAnalysis();
            Analysis.parseFromString(getmycollectAnalysis, in);
            mCollectLists = getmycollectAnalysis.mCollectLists;
        }

        return mCollectLists;
    }
}
