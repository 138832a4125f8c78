/*
 * Fetches the skills the user has posted with type=skill on getuserinfo.php. UserSkillsAnalysis
 * parses the reply into an ArrayList of MineSkillsBean. send() calls mixpassKey(), sends, checks
 * for cancellation, then parses only when a stream was returned.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.UserSkillsAnalysis;
import com.jalvirio.analysis.bean.MineSkillsBean;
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
 * 获取用户发布的技能
 */
public class GetUserSkillsRequest extends
        ReslutRequest<ArrayList<MineSkillsBean>> {

    private static final String ACTION_NAME = "getuserinfo.php";

    private static final String REQUEST_URL = "http://app.service.example/" + ACTION_NAME;

    /**
     * skill picks the user's own skills from the shared action; it is read once, in the
     * constructor.
     */
    private String type = "skill";

    public GetUserSkillsRequest() {
        super("GET");
        setRequestParams("type", type);
    }

    @Override
    public ArrayList<MineSkillsBean> send() throws HiypPlatformException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException, JSONException {
        mixpassKey();
        InputStream in = send(REQUEST_URL);
        // Cancellation wins over any response received, so no partial list is returned.
        if (mCancelled) {
            throw new CancellationException();
        }

        ArrayList<MineSkillsBean> mMineSkills = null;

        // A null stream leaves mMineSkills null and that null is returned.
        if (in != null) {
            UserSkillsAnalysis getUserSkills = new UserSkillsAnalysis();
            Analysis.parseFromString(getUserSkills, in);
            mMineSkills = getUserSkills.mMineSkills;
        }

        return mMineSkills;
    }
}
