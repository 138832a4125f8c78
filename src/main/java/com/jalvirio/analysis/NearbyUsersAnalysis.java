/*
 * An int state plus a nested holder whose list carries the NearbyUsersBean entries.
 */
package com.jalvirio.analysis;

import com.jalvirio.bean.NearbyUsersBean;

import java.util.ArrayList;

/**
 * 附近的人
 */
public class NearbyUsersAnalysis {

	public int state;
	public NearbyBean mNearbyBean;

	public static class NearbyBean {
		public ArrayList<NearbyUsersBean> usrList;
	}
}
