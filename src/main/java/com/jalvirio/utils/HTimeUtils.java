/*
 * Makes a new formatter on every call because SimpleDateFormat is not thread-safe. The timestamp
 * truncates, so 1999 ms gives 1.
 */
package com.jalvirio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class HTimeUtils {

    /** 如"2024-05-01 08:30" */
    public static String dateToTimeStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** 当前Unix时间，秒 */
    public static long getUnixTimestamp() {
        return System.currentTimeMillis() / 1000;
    }
}
