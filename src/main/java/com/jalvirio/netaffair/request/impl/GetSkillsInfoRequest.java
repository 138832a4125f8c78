/*
 * Fetches the editable details of one skill. The constructor stores the skill id as the skillid
 * parameter, and send() calls mixpassKey(), sends a GET to getupdateskill.php and parses the
 * returned stream with GetChangeSkillsInfoAnalysis into a GetChangSkillsBean. A cancel that lands
 * while the request is out overrides any response, and a null stream yields a null result.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.GetChangeSkillsInfoAnalysis;
import com.jalvirio.analysis.bean.GetChangSkillsBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetSkillsInfoRequest extends ReslutRequest<GetChangSkillsBean> {

    private static final String ACTION_NAME = "getupdateskill.php";

    private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

    public GetSkillsInfoRequest(int skillID) {
        super("GET");
        // Example: a skillID of 42 is sent as the text parameter skillid=42.
        setRequestParams("skillid", String.valueOf(skillID));
    }

    @Override
    public GetChangSkillsBean send() throws HiypPlatformException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException, JSONException {
        mixpassKey();
        InputStream in = send(REQUEST_URL);
        // The flag is checked only after send returns, so a request cancelled during the call
        // throws even if a stream came back.
        if (mCancelled) {
            throw new CancellationException();
        }

        GetChangSkillsBean changSkillsBean = null;

        // With no stream, parsing is skipped and callers receive null.
        if (in != null) {
            GetChangeSkillsInfoAnalysis getSChangeSkillInfo = new GetChangeSkillsInfoAnalysis();
            Analysis.parseFromString(getSChangeSkillInfo, in);
            changSkillsBean = getSChangeSkillInfo.changSkillsBean;
        }

        return changSkillsBean;
    }
}
