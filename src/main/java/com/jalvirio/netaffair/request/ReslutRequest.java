/*
 * Base for server requests: a subclass collects form parameters, headers or an entity, then calls
 * send(url), which goes through execute. execute rewrites the address with serverUrl, builds a GET
 * or POST, sends it over a fresh client and returns the whole body; send then turns an errorcode
 * reply into HiypPlatformException and hands back the bytes as a stream. All state is per
 * instance, so one object serves one request.
 */
package com.jalvirio.netaffair.request;

import com.jalvirio.bean.Session;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.service.SessionServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个服务器动作的请求。回复为JSON；带"errorcode"的回复作为HiypPlatformException抛出。
 * 设置了系统属性netaffair.server时，请求发往该地址，路径不变（见serverUrl）。
 */
public abstract class ReslutRequest<T> {

	/**
	 * Name of the system property, read by serverUrl on every call, so a change takes effect from
	 * the next request.
	 */
	private static final String SERVER_PROPERTY = "netaffair.server";

	/** https的连接：系统默认的TLS，按HTTPS规则校验证书和主机名 */
	private static final ConnectionSocketFactory TLS_SOCKET_FACTORY = new ConnectionSocketFactory() {
		@Override
		public Socket createSocket(HttpContext context) {
			// Returns an unconnected socket; connectSocket does the connecting.
			return new Socket();
		}

		@Override
		public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host,
				InetSocketAddress remoteAddress, InetSocketAddress localAddress,
				HttpContext context) throws IOException {
			// The TCP connection is made first with the plain factory so the connect timeout
			// applies; TLS is then layered on it with autoClose true, so closing the TLS socket
			// also closes the TCP one.
			Socket plain = PlainConnectionSocketFactory.getSocketFactory().connectSocket(
					connectTimeout, socket, host, remoteAddress, localAddress, context);
			SSLSocket ssl = (SSLSocket) HttpsURLConnection.getDefaultSSLSocketFactory()
					.createSocket(plain, host.getHostName(), remoteAddress.getPort(), true);
			SSLParameters parameters = ssl.getSSLParameters();
			// The HTTPS endpoint algorithm makes the handshake check the host name against the
			// certificate, not only the certificate chain.
			parameters.setEndpointIdentificationAlgorithm("HTTPS");
			ssl.setSSLParameters(parameters);
			// Handshaking here makes certificate or host name failures throw from connectSocket,
			// before any request bytes are written.
			ssl.startHandshake();
			return ssl;
		}
	};

	/**
	 * volatile, so a flag set on another thread is seen by the thread that sends.
	 */
	protected volatile boolean mCancelled;

	private final String mMethod;
	/**
	 * Keeps insertion order and allows duplicates; becomes the POST form body or the GET query.
	 */
	private final List<NameValuePair> mParams = new ArrayList<>();
	/**
	 * Keeps insertion order; putting an existing name replaces its value.
	 */
	private final Map<String, String> mHeaders = new LinkedHashMap<>();
	/**
	 * When set, a POST sends this body instead of mParams; it is package-private so MessageRequest
	 * can set it.
	 */
	HttpEntity mEntity;

	public ReslutRequest(String method) {
		mMethod = method;
	}

	public abstract T send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException;

	protected void setRequestParams(String key, String value) {
		mParams.add(new BasicNameValuePair(key, value));
	}

	/** 加入当前会话的密钥；未登录时不加 */
	protected void mixpassKey() {
		// Reads the session at call time, so call this after login and before send; a key obtained
		// later is not added.
		Session session = SessionServer.get().getSession();
		if (session != null) {
			setRequestParams("sessionkey", session.getSessionkey());
		}
	}

	/**
	 * time is always stored and token only when not null; calling again overwrites time, but a
	 * null token keeps an earlier token.
	 */
	protected void setThirdPartyLoginHeader(String time, String token) {
		mHeaders.put("time", time);
		if (token != null) {
			mHeaders.put("token", token);
		}
	}

	/** 发送请求，返回回复内容 */
	protected InputStream send(String url) throws HiypPlatformException,
			ClientProtocolException, IOException {
		byte[] body = execute(url);
		JSONObject error = null;
		try {
			// Only a JSON object body is checked; arrays, plain text or an empty body throw here
			// and pass through unchanged.
			error = new JSONObject(new String(body, StandardCharsets.UTF_8));
		} catch (JSONException e) {
			// 不是JSON对象的回复原样交给调用者
		}
		if (error != null && error.has("errorcode")) {
			// optInt and optString fall back to 0 and empty text, e.g.
			// {"errorcode":3,"errormsg":"busy"} throws code 3 with an empty name and the message
			// busy.
			throw new HiypPlatformException(error.optInt("errorcode"),
					error.optString("errorname"), error.optString("errormsg"));
		}
		// A new stream over the whole body, ready for Analysis.parseFromString.
		return new ByteArrayInputStream(body);
	}

	/** 发送请求，不读回复 */
	protected void sendIgnoringReply(String url) throws HiypPlatformException,
			ClientProtocolException, IOException {
		// A non-200 status still throws from execute, but an errorcode inside a 200 reply is not
		// checked.
		execute(url);
	}

	/** url要发往的地址：设置了netaffair.server时为该服务器上的同一路径，否则为url本身。请求和下载都用它 */
	public static String serverUrl(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		// An unset or empty property leaves the url as it is.
		if (server == null || server.isEmpty()) {
			return url;
		}
		URI uri = URI.create(url);
		// Only path and query are kept; scheme, host and port come from the property and a
		// fragment is dropped, e.g. server S with path /a/b and query x=1 gives S/a/b?x=1, so S is
		// given without a trailing slash. A malformed url throws IllegalArgumentException from
		// URI.create.
		return server + uri.getRawPath()
				+ (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
	}

	private byte[] execute(String url) throws HiypPlatformException,
			ClientProtocolException, IOException {
		String target = serverUrl(url);
		HttpRequestBase request;
		// Only the exact string POST posts; any other method, lowercase post included, becomes a
		// GET.
		if ("POST".equals(mMethod)) {
			HttpPost post = new HttpPost(target);
			post.setEntity(mEntity != null ? mEntity
					: new UrlEncodedFormEntity(mParams, StandardCharsets.UTF_8));
			request = post;
		} else {
			try {
				// GET appends mParams to any query already in the target; a malformed address
				// surfaces as IllegalArgumentException.
				request = new HttpGet(new URIBuilder(target).addParameters(mParams).build());
			} catch (URISyntaxException e) {
				throw new IllegalArgumentException(e);
			}
		}
		for (Map.Entry<String, String> header : mHeaders.entrySet()) {
			request.setHeader(header.getKey(), header.getValue());
		}
		// https的地址经TLS发送，校验证书和主机名
		try (CloseableHttpClient client = HttpClients.custom().setConnectionManager(
				new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory())
						.register("https", TLS_SOCKET_FACTORY).build()))
				.build();
				CloseableHttpResponse response = client.execute(request)) {
			// A new client and connection manager are built for every call and closed by
			// try-with-resources, so connections are never reused across requests. The body is
			// read in full before the status check so that an error page becomes the exception
			// message; a reply without an entity gives an empty array.
			byte[] body = response.getEntity() == null ? new byte[0]
					: EntityUtils.toByteArray(response.getEntity());
			int status = response.getStatusLine().getStatusCode();
			// Any status but 200 fails, 201 and 204 included, with the status as the code and the
			// reason phrase as the name.
			if (status != 200) {
				throw new HiypPlatformException(status, response.getStatusLine()
						.getReasonPhrase(), new String(body, StandardCharsets.UTF_8));
			}
			return body;
		}
	}
}
