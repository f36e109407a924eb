/*
 * Runs one HTTP request per call on a new background thread and delivers the outcome on the
 * activity's UI thread. The worker reads the whole body, copies the response headers into a map
 * and only then posts onResponse. Any exception before that, such as a refused connection or a
 * timeout, posts onErrorResponse instead. Both callbacks get the caller's tag back unchanged.
 */
package com.aa.user;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Sends an HTTP request off the main thread and answers on the activity's UI thread.
 */
public class RequestNetwork {
	
	public interface RequestListener {
		void onResponse(String tag, String response, HashMap<String, Object> responseHeaders);
		void onErrorResponse(String tag, String message);
	}
	
	private Activity activity;
	
	public RequestNetwork(Activity activity) {
		this.activity = activity;
	}
	
	public void startRequestNetwork(final String method, final String url, final String tag, final RequestListener requestListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method);
					// Connecting and each read may wait up to 15 seconds; past that a
					// SocketTimeoutException takes the error path.
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					// A status of 400 or more still is a response: its body comes from the error stream.
					InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					if (in != null) {
						byte[] buffer = new byte[8192];
						for (int read; (read = in.read(buffer)) != -1;) {
							body.write(buffer, 0, read);
						}
						in.close();
					}
					// The body is decoded as UTF-8, whatever charset the server declares.
					final String response = body.toString("UTF-8");
					final HashMap<String, Object> headers = new HashMap<>();
					for (String name : connection.getHeaderFields().keySet()) {
						// getHeaderFields keys the status line under null, so it is skipped; for a
						// repeated name, getHeaderField gives only the last value.
						if (name != null) {
							headers.put(name, connection.getHeaderField(name));
						}
					}
					connection.disconnect();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestListener.onResponse(tag, response, headers);
						}
					});
				} catch (final Exception e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// getMessage may be null, which String.valueOf turns into the text
							// "null".
							requestListener.onErrorResponse(tag, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}).start();
	}
}
