/*
 * Reports a call's start and duration for an action id by GET and reduces the reply to true or
 * false. The reply is parsed with CreateGameAnalysis, and only a status code of "1" counts as
 * success. The constructor calls mixpassKey once before storing the three parameters.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.CreateGameAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class UploadCallDuration extends ReslutRequest<Boolean> {

    private static final String REQUEST_URL = "http://app.service.example/notify_call.php";

    private static final String ACTION_NAME = "notify_call.php";

    public UploadCallDuration(String actionid,String callstart,String calltime) {
        super("GET");
        mixpassKey();
        setRequestParams("actionid", actionid);
        setRequestParams("callstart",callstart);
        setRequestParams("calltime",calltime);
    }
    @Override
    public Boolean send() throws HiypPlatformException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException, JSONException {
        InputStream inputStream = this.send(REQUEST_URL);
        if (mCancelled) {
            throw new CancellationException();
        }
        // Starts as false, so a missing stream also reports failure instead of null.
        Boolean status = false;
        if (inputStream != null) {
            CreateGameAnalysis analysis = new CreateGameAnalysis();
            Analysis.parseFromString(analysis, inputStream);
            // Success needs the parsed status code to be exactly the string "1". Codes such as
            // "0", "2" or "01" all give false.
            if (analysis.bean.statuscode.equals("1")) {
                status = true;
            } else {
                status = false;
            }
        }
        return status;
    }
}
