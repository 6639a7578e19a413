/*
 * Sends form-encoded POST requests, each on a new thread, and hands the reply body or an error
 * text to a delegate on the main thread. doPost encodes the params, writes them and reads the
 * whole reply; a main-looper Handler carries the outcome back. Concurrent requests run
 * independently, so their callbacks arrive in completion order.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 表单POST请求（UTF-8）。请求在后台线程执行，结果在主线程回调给delegate。
 */
public class HttpRequest {

	/**
	 * Milliseconds, used for both connecting and reading.
	 */
	private static final int TIMEOUT = 15000;

	private final Context context;
	/**
	 * Bound to the main looper so delegate callbacks run on the UI thread, whichever thread posts
	 * them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public HttpRequest(Context context) {
		this.context = context;
	}

	/**
	 * 发送请求。成功时把传入的同一个url对象交回delegate；IO错误或HTTP状态码>=400时调用httpRequestDidFail。
	 */
	public void post(final HttpRequestDelegate delegate, final String url, final Map<String, String> params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String response = null;
				String error = null;
				try {
					response = doPost(url, params);
				} catch (IOException e) {
					// Only IOException becomes a failure; e.g. a 404 gives the text
					// "java.io.IOException: HTTP 404".
					error = e.toString();
				}
				// Copied into finals so the inner Runnable can capture them.
				final String result = response;
				final String failure = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (failure != null) {
							delegate.httpRequestDidFail(HttpRequest.this, failure);
						} else {
							delegate.httpRequestDidFinish(HttpRequest.this, url, result);
						}
					}
				});
			}
		}).start();
	}

	private static String doPost(String url, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Entries join with "&" in map iteration order; e.g. {a="1 2", b=null} encodes to
				// "a=1+2&b=".
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
		}
		byte[] data = body.toString().getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Fixed length lets the body stream without buffering; it must equal the number of
			// bytes written.
			connection.setFixedLengthStreamingMode(data.length);
			OutputStream out = connection.getOutputStream();
			out.write(data);
			out.close();
			int status = connection.getResponseCode();
			// Error statuses are thrown here so post reports them through httpRequestDidFail.
			if (status >= 400) {
				throw new IOException("HTTP " + status);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			// Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
			// across reads stays intact.
			return new String(bytes.toByteArray(), "UTF-8");
		} finally {
			// Runs on success and on every thrown error.
			connection.disconnect();
		}
	}
}
