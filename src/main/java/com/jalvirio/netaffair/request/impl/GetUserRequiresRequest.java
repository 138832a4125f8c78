/*
 * Fetches the needs the user has posted with type=need on getuserinfo.php. MyRequireListAnalysis
 * turns the reply into an ArrayList of MineRequireBean. send() follows the same sequence as the
 * other getuserinfo.php requests and differs only in the type value and the parser.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.MyRequireListAnalysis;
import com.jalvirio.analysis.bean.MineRequireBean;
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
 * 获取用户发布的需求
 */
public class GetUserRequiresRequest extends
        ReslutRequest<ArrayList<MineRequireBean>> {

    private static final String ACTION_NAME = "getuserinfo.php";

    private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

    /**
     * need picks posted requirements from the shared action; the field is used only in the
     * constructor.
     */
    private String type = "need";

    public GetUserRequiresRequest() {
        super("GET");
        setRequestParams("type", type);
    }

    @Override
    public ArrayList<MineRequireBean> send() throws HiypPlatformException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException, JSONException {
        mixpassKey();
        InputStream in = send(REQUEST_URL);
        // A request cancelled during the network call throws here instead of returning a list.
        if (mCancelled) {
            throw new CancellationException();
        }

        ArrayList<MineRequireBean> myreqList = null;

        // No stream means no parsing and a null return, which callers must handle separately from
        // an empty list.
        if (in != null) {
            MyRequireListAnalysis myRequire = new MyRequireListAnalysis();
            Analysis.parseFromString(myRequire, in);
            myreqList = myRequire.myreqList;
        }

        return myreqList;
    }
}
