/*
 * Immutable once built: every field is final and set only by the constructor.
 * ReslutRequest.mixpassKey reads getSessionkey from the current session and adds it as the
 * sessionkey parameter.
 */
package com.jalvirio.bean;

/**
 * 登录后的会话
 */
public class Session {

    private final int userid;
    private final String usernick;
    private final String sessionkey;
    private final int keepalive;
    private final int phoneverify;

    public Session(int userid, String usernick, String sessionkey,
            int keepalive, int phoneverify) {
        this.userid = userid;
        this.usernick = usernick;
        this.sessionkey = sessionkey;
        this.keepalive = keepalive;
        this.phoneverify = phoneverify;
    }

    public int getUserid() {
        return userid;
    }

    public String getSessionkey() {
        return sessionkey;
    }

    /** 已完成手机验证时为1 */
    public int getPhoneverify() {
        return phoneverify;
    }
}
