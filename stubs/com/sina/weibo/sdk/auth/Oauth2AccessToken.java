package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's sign-in token (the SDK itself is not part of this build): it only
 * holds the access token and the user's uid, as the app reads and stores them.
 */
public class Oauth2AccessToken {

    private String mToken = "";
    private String mUid = "";

    public Oauth2AccessToken() {
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }
}
