/*
 * Holds a list of address strings in one public field.
 */
package com.jalvirio.analysis;

import java.util.ArrayList;

public class DownloadDatAnalysis {

	public ArrayList<String> mUrls;
}
