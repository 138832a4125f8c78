/*
 * Plain holder whose public fields are set directly; fileid is null and count is 0 until filled.
 */
package com.jalvirio.transfer.bean;

/**
 * 分段上传的第一步：服务器给出的文件编号与段数
 */
public class UploadFirstepBean {

	public String fileid;
	public int count;
}
