/*
 * Builds a multipart POST body once, in the constructor, and on send posts it to the stored URL
 * and fills an UploadFileBean from the reply stream. Because the body is fixed at construction,
 * the session key sent is the one current then, even if the session changes before send is called.
 */
package com.jalvirio.netaffair.request;

import com.jalvirio.analysis.bean.UploadFileBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.bean.Session;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.service.SessionServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;

/**
 * 上传一个文件：以multipart发送参数、会话密钥和文件（"file"），回复的键即UploadFileBean的字段
 */
public class UploadFileRequest extends ReslutRequest<UploadFileBean> {

	private final String mUrl;

	/** params为键、值交替；值为空的参数不发送 */
	public UploadFileRequest(String url, String path, String... params) {
		super("POST");
		mUrl = url;
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
		// With no current session the sessionkey field is left out rather than sent empty.
		Session session = SessionServer.get().getSession();
		if (session != null) {
			builder.addTextBody("sessionkey", session.getSessionkey(), text);
		}
		// Walks the key/value pairs: a trailing key without a value is dropped, and null or empty
		// values are skipped, so ("type","1","id","","x") sends only type=1.
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (params[i + 1] != null && params[i + 1].length() > 0) {
				builder.addTextBody(params[i], params[i + 1], text);
			}
		}
		builder.addBinaryBody("file", new File(path));
		mEntity = builder.build();
	}

	@Override
	public UploadFileBean send() throws HiypPlatformException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException, JSONException {
		InputStream in = send(mUrl);
		// A cancel during the transfer leaves the reply unparsed and surfaces as
		// CancellationException.
		if (mCancelled) {
			throw new CancellationException();
		}
		UploadFileBean bean = new UploadFileBean();
		Analysis.parseFromString(bean, in);
		return bean;
	}
}
