package com.jalvirio.activity;

import android.app.Application;

public class ApplicationEx extends Application {

    /** 资料完整时为1 */
    public static int USER_INFO_INTERGRITY = 0;
    /** 最近一次通话 */
    public static String callId;
    public static long callStartTime;
    public static long callDuration;

    private static ApplicationEx sInstance;

    public static ApplicationEx getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
