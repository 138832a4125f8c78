/*
 * Holds gift entries, each an id and a name, from array key mGiftList.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.GiftBean;

import java.util.ArrayList;

public class UserGiftAnalysis {

	public ArrayList<GiftBean> mGiftList;
}
