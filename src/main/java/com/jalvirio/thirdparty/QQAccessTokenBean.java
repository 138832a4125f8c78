/*
 * Holds a QQ login's access token and open id; both start as "", so the getters return "" rather
 * than null until a setter runs.
 */
package com.jalvirio.thirdparty;

/**
 * QQ登录的token
 */
public class QQAccessTokenBean {

    private String mAccessToken = "";
    private String mOpenId = "";

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }
}
