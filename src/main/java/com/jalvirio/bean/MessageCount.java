/*
 * Holds a short return code, a short interval and an int total.
 */
package com.jalvirio.bean;

public class MessageCount {

    public short returnCode;
    public short interval;
    public int totalCount;
}
