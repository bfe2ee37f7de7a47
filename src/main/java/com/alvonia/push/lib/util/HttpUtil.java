/*
 * Makes one blocking HTTP call. A non-null params map becomes a UTF-8 url-encoded form body,
 * written before the response code is read. Only an HTTP 200 reply's body is read and returned.
 * The connection is disconnected in finally on every path, including exceptions.
 */
package com.alvonia.push.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 推送库的HTTP请求
 */
public class HttpUtil {

	/**
	 * GET url, or POST params as a form when there are any.
	 * @return the body of an HTTP 200 reply (UTF-8), otherwise null
	 */
	public static String request(String url, Map<String, String> params) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			// setDoOutput switches the request to POST. With null params no body is written and
			// the request stays a GET. An empty map still gives a POST with an empty body.
			if (params != null) {
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// The separator goes only before the second and later pairs, e.g. {a=1, b=x y}
					// gives a=1&b=x+y. The pair order follows the map's iteration order.
					form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
							.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200, other 2xx codes included, returns null without reading
			// the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// Reads 1 KB chunks until read returns -1, so the whole body is held in memory before
			// it is decoded.
			for (int read; (read = in.read(buffer)) != -1;) {
				body.write(buffer, 0, read);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
