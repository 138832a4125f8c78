/*
 * Posts a coordinate pair to the server and never reads the reply, so send() returns null unless
 * it throws. Both values are sent as the strings given, with no parsing or range check.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * x--经度    y--纬度
 */
public class SubmitPositionResquest extends ReslutRequest<Void> {

    private static final String REQUEST_URL = "http://app.service.example/gpscoord.php";

    private static final String ACTION_NAME = "gpscoord.php";

    public SubmitPositionResquest(String x, String y) {
        super("POST");
        setRequestParams("x", x);
        setRequestParams("y", y);
    }

    @Override
    public Void send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException, JSONException {
        mixpassKey();
        // The returned stream is dropped; only the cancellation flag is looked at afterwards.
        this.send(REQUEST_URL);
        if (mCancelled) {
            throw new CancellationException();
        }
        // Callers learn of failure only through the thrown exceptions.
        return null;
    }
}
