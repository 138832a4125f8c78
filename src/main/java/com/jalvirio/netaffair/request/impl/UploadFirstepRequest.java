/*
 * Sends a type and a count by GET and parses the reply into an UploadFirstepBean with
 * UploadFirstepAnalysis; the result is read from its mFistep field. mixpassKey runs once in the
 * constructor, before the two parameters are set. send() returns null when no stream arrives and
 * throws when the request was cancelled.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;
import com.jalvirio.transfer.analysis.UploadFirstepAnalysis;
import com.jalvirio.transfer.bean.UploadFirstepBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 获取文件的首jion
 */
public class UploadFirstepRequest extends ReslutRequest<UploadFirstepBean> {

    private static final String REQUEST_URL = "http://app.service.example/uploadsegment.php";

    private static final String ACTION_NAME = "uploadsegment.php";

    public UploadFirstepRequest(String type, int size) {
        super("GET");    
        mixpassKey();
        setRequestParams("type", type);
        // size goes out under the name count in decimal form: size 5 sends count "5".
        setRequestParams("count", Integer.toString(size));
    }

    @Override
    public UploadFirstepBean send() throws HiypPlatformException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException, JSONException {
        InputStream inputStream = this.send(REQUEST_URL);

        if (mCancelled) {
            throw new CancellationException();
        }

        UploadFirstepBean bean = null;
        // A null stream gives a null bean; otherwise the stream is always parsed.
        if (inputStream != null) {
            UploadFirstepAnalysis analysis = new UploadFirstepAnalysis();
            Analysis.parseFromString(analysis, inputStream);
            bean = analysis.mFistep;
        }
        return bean;
    }
}
