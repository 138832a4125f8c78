/*
 * Holds a nearby user's id, nickname and distance as a string.
 */
package com.jalvirio.bean;

/**
 * 附近的一个用户
 */
public class NearbyUsersBean {

    public int userId;
    public String usernick;
    public String distance;
}
