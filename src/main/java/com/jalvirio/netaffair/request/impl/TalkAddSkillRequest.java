/*
 * Posts the ten fields that describe a new skill and parses the reply into a StatusBean with
 * IssueSkillsAnalysis. The constructor does the setup: mixpassKey runs first, then each argument
 * is stored under a parameter of the same name. send() then makes the call and throws
 * CancellationException if the request was cancelled meanwhile. It returns null when no stream
 * came back.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.IssueSkillsAnalysis;
import com.jalvirio.analysis.bean.StatusBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class TalkAddSkillRequest extends ReslutRequest<StatusBean>{

    private static final String REQUEST_URL = "http://app.service.example/addgameskill.php";

    private static final String ACTION_NAME = "addgameskill.php";
    public TalkAddSkillRequest(String type, String grade, String way,String skillname,
            String details, String notice, String categoryid, String price,
            String time_type,String gambit) {
        super("POST");
        // mixpassKey is called here, before any parameter is set, so it runs once per instance and
        // not once per send.
        mixpassKey();
        // No argument is checked for null or empty here; each one goes straight to
        // setRequestParams.
        setRequestParams("type", type);
        setRequestParams("grade", grade);
        setRequestParams("way", way);
        setRequestParams("skillname", skillname);
        setRequestParams("details", details);
        setRequestParams("notice", notice);
        setRequestParams("categoryid", categoryid);
        setRequestParams("price", price);
        setRequestParams("time_type", time_type);
        setRequestParams("gambit", gambit);
    }
    @Override
    public StatusBean send() throws HiypPlatformException, ClientProtocolException,
            IOException, CancellationException, IllegalArgumentException,
            JSONException {
        InputStream inputStream = this.send(REQUEST_URL);
        if (mCancelled) {
            throw new CancellationException();
        }
        StatusBean status = null;
        if (inputStream != null) {
            // The same parser is used by TalkUpdateSkillRequest, so add and update return the same
            // kind of status.
            IssueSkillsAnalysis analysis = new IssueSkillsAnalysis();
            Analysis.parseFromString(analysis, inputStream);
            status = analysis.mStatus;
        }
        return status;
    }
}
