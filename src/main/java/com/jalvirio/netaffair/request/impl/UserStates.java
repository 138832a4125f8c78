/*
 * Posts an optional token to the server without reading any reply. send() returns null unless it
 * throws, and this request never calls mixpassKey.
 */
package com.jalvirio.netaffair.request.impl;

import android.text.TextUtils;

import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class UserStates extends ReslutRequest<String> {

    private static final String REQUEST_URL = "http://app.service.example/nologintoken.php";

    private static final String ACTION_NAME = "nologintoken.php";

    public UserStates(String clientID) {
        super("POST");
        // A null or empty client id leaves out the token parameter, so the request goes out with
        // no parameters.
        if (!TextUtils.isEmpty(clientID)) {
            setRequestParams("token", clientID);
        }
    }

    @Override
    public String send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException, JSONException {
        // The reply is ignored, so nothing is parsed and only the cancellation flag is checked
        // afterwards.
        this.sendIgnoringReply(REQUEST_URL);
        if (mCancelled) {
            throw new CancellationException();
        }
        return null;
    }

}
