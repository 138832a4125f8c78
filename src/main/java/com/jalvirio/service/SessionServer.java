/*
 * A single app-wide holder of the current Session, read by requests such as UploadFileRequest when
 * they build their bodies.
 */
package com.jalvirio.service;

import com.jalvirio.activity.ApplicationEx;
import com.jalvirio.bean.Session;
import com.jalvirio.utils.CommonUtils;

/**
 * 持有当前会话
 */
public class SessionServer {

    private static final SessionServer sInstance = new SessionServer();

    /**
     * volatile, so a session set on one thread is seen by background request threads.
     */
    private volatile Session mSession;

    public static SessionServer get() {
        return sInstance;
    }

    public Session getSession() {
        return mSession;
    }

    /** 设置会话，并记下用户id和手机验证状态，供CommonUtils以后读取 */
    public void setSession(Session session) {
        mSession = session;
        // Clearing the session with null leaves the saved last user unchanged.
        if (session != null) {
            CommonUtils.getInstance().saveLastedUser(ApplicationEx.getInstance(),
                    session.getUserid(), session.getPhoneverify() == 1);
        }
    }
}
