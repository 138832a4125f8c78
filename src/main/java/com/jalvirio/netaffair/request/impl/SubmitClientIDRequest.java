/*
 * Sends a client id to the server and turns the reply into a StatusBean. The constructor only
 * stores the id as a GET parameter. send() then calls mixpassKey, makes the call, checks for
 * cancellation and parses the stream with RErroemessAnalysis.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.RErroemessAnalysis;
import com.jalvirio.analysis.bean.StatusBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class SubmitClientIDRequest extends ReslutRequest<StatusBean> {

    private static final String REQUEST_URL = "http://app.service.example/submitclientid.php";
    private static final String ACTION_NAME = "submitclientid.php";

    public SubmitClientIDRequest(String clientID) {
        super("GET");
        setRequestParams("id", clientID);
    }

    @Override
    public StatusBean send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException, JSONException {
        // mixpassKey runs on every send, after the id parameter is already set, so sending the
        // same instance twice calls it twice.
        mixpassKey();
        InputStream inputStream = this.send(REQUEST_URL);
        // A cancelled request throws even when a reply arrived, so no parsed result reaches the
        // caller.
        if (mCancelled) {
            throw new CancellationException();
        }
        StatusBean status = null;
        // A null stream gives a null status rather than an exception.
        if (inputStream != null) {
            RErroemessAnalysis analysis = new RErroemessAnalysis();
            Analysis.parseFromString(analysis, inputStream);
            status = analysis.mStatus;
        }
        return status;
    }

}
