/*
 * Base for message service requests with binary bodies: setStreamEntity stores a multipart body
 * with one binary part in mEntity, which ReslutRequest sends in place of form parameters when the
 * method is POST.
 */
package com.jalvirio.netaffair.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * 消息服务的请求：二进制内容，小端字节序
 */
public abstract class MessageRequest<T> extends ReslutRequest<T> {

	public MessageRequest(String method) {
		super(method);
	}

	protected void setStreamEntity(String name, byte[] data) {
		mEntity = MultipartEntityBuilder.create().addBinaryBody(name, data).build();
	}

	/**
	 * Reads the stream to its end in 1 KB chunks and does not close it.
	 */
	protected byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	/**
	 * Code 5 gives 消息服务返回错误码5; a null code is printed as null.
	 */
	protected String getErrorMessage(Short code) {
		return "消息服务返回错误码" + code;
	}
}
