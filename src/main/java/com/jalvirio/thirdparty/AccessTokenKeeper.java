/*
 * Persists a token and a user id per login type in SharedPreferences named by the type, and keeps
 * in one shared login file which type was written last, plus a stored time offset. Weibo and QQ
 * tokens use the same two keys, so either reader can load any type's file. clear removes one type
 * and forgets the login type only when it was that type.
 */
package com.jalvirio.thirdparty;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 本地保存的第三方登录token。每种token存于以其类型命名的文件
 * （"com_weibo_sdk_android"、"com_qq_sdk_android"），最近写入的类型即登录方式。
 */
public class AccessTokenKeeper {

    /**
     * Kept apart from the per-type files, so clearing a token file never touches the login type or
     * the time offset.
     */
    private static final String LOGIN_PREFS = "third_party_login";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_DIFFTIME = "difftime";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_UID = "uid";

    private static SharedPreferences loginPrefs(Context context) {
        return context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
    }

    /** 保存了第三方登录方式时为true */
    public static boolean isThirdPartyLogin(Context context) {
        return !TextUtils.isEmpty(getLoginType(context));
    }

    /** 登录方式，即最近保存的token类型；没有时为null */
    public static String getLoginType(Context context) {
        return loginPrefs(context).getString(KEY_LOGIN_TYPE, null);
    }

    public static void writeAccessToken(Context context, Oauth2AccessToken token, String type) {
        write(context, type, token.getToken(), token.getUid());
    }

    /** 没有保存时为null */
    public static Oauth2AccessToken readAccessToken(Context context, String type) {
        SharedPreferences prefs = context.getSharedPreferences(type, Context.MODE_PRIVATE);
        // A file without the token key gives null instead of a token with empty fields.
        if (!prefs.contains(KEY_TOKEN)) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken(prefs.getString(KEY_TOKEN, ""));
        token.setUid(prefs.getString(KEY_UID, ""));
        return token;
    }

    public static void writeQQAccessToken(Context context, QQAccessTokenBean token, String type) {
        write(context, type, token.getAccessToken(), token.getOpenId());
    }

    /** 没有保存时为null */
    public static QQAccessTokenBean readQQAccessToken(Context context, String type) {
        SharedPreferences prefs = context.getSharedPreferences(type, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_TOKEN)) {
            return null;
        }
        QQAccessTokenBean token = new QQAccessTokenBean();
        token.setAccessToken(prefs.getString(KEY_TOKEN, ""));
        token.setOpenId(prefs.getString(KEY_UID, ""));
        return token;
    }

    private static void write(Context context, String type, String token, String uid) {
        // commit writes synchronously, so this blocks the calling thread on disk.
        context.getSharedPreferences(type, Context.MODE_PRIVATE).edit()
                .putString(KEY_TOKEN, token).putString(KEY_UID, uid).commit();
        // Every write also makes its type the login type, replacing any earlier one.
        loginPrefs(context).edit().putString(KEY_LOGIN_TYPE, type).commit();
    }

    /** 删除该类型的token；它是登录方式时一并删除 */
    public static void clear(Context context, String type) {
        // A null type does nothing.
        if (type == null) {
            return;
        }
        context.getSharedPreferences(type, Context.MODE_PRIVATE).edit().clear().commit();
        // Clearing a type that is not the current login type keeps the login type, e.g. clearing
        // QQ while the login type is Weibo.
        if (type.equals(getLoginType(context))) {
            loginPrefs(context).edit().remove(KEY_LOGIN_TYPE).commit();
        }
    }

    /** 与服务器的时间差，秒 */
    public static long getDifftime(Context context) {
        // 0 when nothing has been stored.
        return loginPrefs(context).getLong(KEY_DIFFTIME, 0L);
    }

    /**
     * Stored beside the login type; clear never removes it.
     */
    public static void setDifftimeType(Context context, long difftime) {
        loginPrefs(context).edit().putLong(KEY_DIFFTIME, difftime).commit();
    }
}
