package com.jalvirio.service;

import com.jalvirio.bean.Session;

/**
 * 持有当前会话
 */
public class SessionServer {

    private static final SessionServer sInstance = new SessionServer();

    private volatile Session mSession;

    public static SessionServer get() {
        return sInstance;
    }

    public Session getSession() {
        return mSession;
    }

    public void setSession(Session session) {
        mSession = session;
    }
}
