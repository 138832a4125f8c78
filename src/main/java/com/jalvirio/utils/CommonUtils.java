/*
 * Singleton wrapper around one private SharedPreferences file, user_settings, fetched by name on
 * every call. Getters return fixed defaults for keys never written: 0 for the user id, point and
 * city id; false for verification; "" for name and password; 1 for online state; and 全国 for the
 * city name. Writes use commit, which writes synchronously, and the success flag it returns is
 * ignored here.
 */
package com.jalvirio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 本地保存的用户设置和状态（SharedPreferences）
 */
public class CommonUtils {

    /** 保存设置的文件 */
    public static final String PREFS_NAME = "user_settings";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_LASTED_USER_ID = "lasted_user_id";
    public static final String KEY_IS_VERIFY = "is_verify";
    public static final String KEY_ONLINE_STATE = "online_state";
    public static final String KEY_USER_POINT = "user_point";
    public static final String KEY_BALANCE = "balance";
    public static final String KEY_HEAD_PIC_URL = "head_pic_url";
    public static final String KEY_CITY_ID = "current_city_id";
    public static final String KEY_CITY_NAME = "current_city_name";

    private static final CommonUtils sInstance = new CommonUtils();

    public static CommonUtils getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 记下最近登录的用户和其手机验证状态 */
    public void saveLastedUser(Context context, int userId, boolean isVerify) {
        // Both values go in one edit, so they are committed together.
        prefs(context).edit().putInt(KEY_LASTED_USER_ID, userId)
                .putBoolean(KEY_IS_VERIFY, isVerify).commit();
    }

    public int getLastedUserID(Context context) {
        return prefs(context).getInt(KEY_LASTED_USER_ID, 0);
    }

    /** 是否已完成手机验证 */
    public boolean getIsVerify(Context context) {
        return prefs(context).getBoolean(KEY_IS_VERIFY, false);
    }

    public String getUserName(Context context) {
        return prefs(context).getString(KEY_USER_NAME, "");
    }

    public String getPassWord(Context context) {
        return prefs(context).getString(KEY_PASSWORD, "");
    }

    /** 保存有账号和密码时为true */
    public boolean hasAccount(Context context) {
        // TextUtils.isEmpty treats null and "" the same, so both stored values must be non-empty
        // for this to be true.
        return !TextUtils.isEmpty(getUserName(context))
                && !TextUtils.isEmpty(getPassWord(context));
    }

    /** 1 在线，2 离开，3 拒绝 */
    public int getOnlineState(Context context) {
        return prefs(context).getInt(KEY_ONLINE_STATE, 1);
    }

    public void saveOnlineState(Context context, int state) {
        prefs(context).edit().putInt(KEY_ONLINE_STATE, state).commit();
    }

    /** 用户积分，决定等级 */
    public int getUserPoint(Context context) {
        return prefs(context).getInt(KEY_USER_POINT, 0);
    }

    public void saveBalance(Context context, String balance) {
        prefs(context).edit().putString(KEY_BALANCE, balance).commit();
    }

    public void saveMyHeadPicUrl(Context context, String url) {
        prefs(context).edit().putString(KEY_HEAD_PIC_URL, url).commit();
    }

    /** 筛选所用的当前城市 */
    public void setCurrentCity(Context context, int cityId, String cityName) {
        // Id and name are committed in one edit so the pair stays in step for getCurrentCity and
        // getCurrentCityName.
        prefs(context).edit().putInt(KEY_CITY_ID, cityId)
                .putString(KEY_CITY_NAME, cityName).commit();
    }

    /** 未选过时为0，即全国 */
    public int getCurrentCity(Context context) {
        return prefs(context).getInt(KEY_CITY_ID, 0);
    }

    public String getCurrentCityName(Context context) {
        return prefs(context).getString(KEY_CITY_NAME, "全国");
    }
}
