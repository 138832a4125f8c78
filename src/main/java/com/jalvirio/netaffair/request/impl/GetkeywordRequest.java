/*
 * Fetches the list of search keywords with a parameterless GET to getkeyword.php, parsing the
 * reply with SearchKeyWordAnalysis into an ArrayList of strings.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.SearchKeyWordAnalysis;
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
 * 获取搜索关键字列表
 */
public class GetkeywordRequest extends ReslutRequest<ArrayList<String>> {

    private static final String ACTION_NAME = "getkeyword.php";

    private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

    public GetkeywordRequest() {
        super("GET");
    }

    @Override
    public ArrayList<String> send() throws HiypPlatformException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException, JSONException {

        // Unlike the other requests in this package, send() here never calls mixpassKey() before
        // the network call.
        InputStream in = send(REQUEST_URL);
        if (mCancelled) {
            // The cancel check comes before parsing, so a cancelled request never returns a list.
            throw new CancellationException();
        }
        // The list stays null when no stream arrives.
        ArrayList<String> searchKeyword = null;
        if (in != null) {
            SearchKeyWordAnalysis sAnalysis = new SearchKeyWordAnalysis();
            Analysis.parseFromString(sAnalysis, in);
            searchKeyword = sAnalysis.searchKeyword;
        }

        return searchKeyword;
    }

}
