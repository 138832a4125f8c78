/*
 * Process-wide mutable state kept in static fields that hold Java defaults until assigned: ids 0,
 * coordinates 0.0, flags false and theblacklist null.
 */
package com.jalvirio.base;

import java.util.ArrayList;

public class Constant {

    /** 当前登录用户 */
    public static int userID;
    /** 正在聊天的用户 */
    public static int fromUserID;
    public static ArrayList<Integer> theblacklist;
    public static double latitude;
    public static double longitude;
    public static int screenWidth;
    public static int screenPixels;
    public static String PUSH_CLIENTID;
    public static int vipState;
    public static boolean isReadRequire;
    public static boolean isReadSkill;
}
