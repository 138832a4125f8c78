/*
 * Holds a list of CloudFileBean entries in one public field.
 */
package com.jalvirio.analysis;

import com.jalvirio.analysis.bean.CloudFileBean;

import java.util.List;

public class CloudFileAnalysis {

	public List<CloudFileBean> fileList;
}
