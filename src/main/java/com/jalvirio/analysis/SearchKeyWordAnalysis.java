/*
 * Holds search keywords as plain strings read from a JSON array.
 */
package com.jalvirio.analysis;

import java.util.ArrayList;

public class SearchKeyWordAnalysis {

	public ArrayList<String> searchKeyword;
}
