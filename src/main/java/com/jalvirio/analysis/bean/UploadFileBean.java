/*
 * Holds the upload status string and the returned file address.
 */
package com.jalvirio.analysis.bean;

/**
 * 上传文件的结果：uploaderror为"1"时成功，fileUrl为文件在服务器上的地址
 */
public class UploadFileBean {

	public String uploaderror;
	public String fileUrl;
}
