/*
 * Fetches skills for one category id with a GET to getskills.php and parses the stream with
 * SkillsinfoAnalysis into a SkillsInfoBean. The isSkillsInfo flag, set in the constructor, decides
 * whether send() calls mixpassKey() first. A null stream returns null, and a cancel throws
 * CancellationException.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.SkillsinfoAnalysis;
import com.jalvirio.analysis.bean.SkillsInfoBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetSkillsRequest extends ReslutRequest<SkillsInfoBean> {
    private static final String ACTION_NAME = "getskills.php";
    private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;
    /**
     * The field is public and is read on every send(), so changing it after construction changes
     * the next call.
     */
    public boolean isSkillsInfo = false;

    public GetSkillsRequest(Object cateId, Object isSkillsInfo) {
        super("GET");
        // The argument must be a Boolean: any other type fails the cast, and null fails on
        // unboxing.
        this.isSkillsInfo = (Boolean) isSkillsInfo;
        // String.valueOf turns a null cateId into the text "null" rather than failing.
        setRequestParams("id", String.valueOf(cateId));
    }

    @Override
    public SkillsInfoBean send() throws HiypPlatformException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException, JSONException {

        // mixpassKey() runs only when isSkillsInfo is false; when it is true the request is sent
        // without it.
        if (!isSkillsInfo) {
            mixpassKey();
        }
        InputStream in = send(REQUEST_URL);
        if (mCancelled) {
            throw new CancellationException();
        }
        SkillsInfoBean skillsBean = null;
        if (in != null) {
            SkillsinfoAnalysis getSkillsAnalysis = new SkillsinfoAnalysis();
            Analysis.parseFromString(getSkillsAnalysis, in);
            skillsBean = getSkillsAnalysis.skillsBean;
        }

        return skillsBean;
    }

}
