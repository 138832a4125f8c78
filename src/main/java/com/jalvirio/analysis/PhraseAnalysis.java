/*
 * Holds a phrase reply; each Phrase pairs a useful_id with its useful_mess text.
 */
package com.jalvirio.analysis;

import java.util.ArrayList;

/**
 * 常用短语：获取时为列表，添加、删除时为结果
 */
public class PhraseAnalysis {

	public int state;
	public ArrayList<Phrase> mPhraseList;

	public static class Phrase {
		public String useful_id;
		public String useful_mess;
	}
}
