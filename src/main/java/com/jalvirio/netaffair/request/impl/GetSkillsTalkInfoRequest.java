/*
 * Fetches the game-skill details for one skill id. The id goes out as the skillid parameter of a
 * GET to getupdategameskill.php, and send() parses the reply with GetChangSkillTalkAnalysis and
 * returns its bean field. It sends the same parameter as GetSkillsInfoRequest but calls a
 * different action and parser.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.GetChangSkillTalkAnalysis;
import com.jalvirio.analysis.bean.ChangGameSkillBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetSkillsTalkInfoRequest extends ReslutRequest<ChangGameSkillBean> {

    private static final String ACTION_NAME = "getupdategameskill.php";

    private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

    public GetSkillsTalkInfoRequest(int skillID) {
        super("GET");
        setRequestParams("skillid", String.valueOf(skillID));
    }

    @Override
    public ChangGameSkillBean send() throws HiypPlatformException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException, JSONException {
        mixpassKey();
        InputStream in = send(REQUEST_URL);
        // A cancel seen after the call returns discards any response.
        if (mCancelled) {
            throw new CancellationException();
        }

        ChangGameSkillBean changGameSkillBean = null;

        // With no stream the method returns null rather than throwing, so callers must check for
        // null.
        if (in != null) {
            GetChangSkillTalkAnalysis analysis = new GetChangSkillTalkAnalysis();
            Analysis.parseFromString(analysis, in);
            changGameSkillBean = analysis.bean;
        }

        return changGameSkillBean;
    }
}
