/*
 * Checks RequestNetwork against a local HttpServer and against a port with nothing listening. Each
 * callback writes one line into answer, holding the tag, the body, the X-test header and whether
 * it ran on the main looper, so a single string comparison checks all four.
 */
package com.aa.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RequestNetworkTest {
	
	private final AtomicReference<String> answer = new AtomicReference<>();
	
	private RequestNetwork.RequestListener listener = new RequestNetwork.RequestListener() {
		@Override
		public void onResponse(String tag, String response, HashMap<String, Object> headers) {
			// The header is read as "X-test" because HttpServer's Headers lowercases every letter
			// of a name after the first, so "X-Test" goes out as "X-test".
			answer.set(tag + " " + response + " " + headers.get("X-test") + " " + (Looper.myLooper() == Looper.getMainLooper()));
		}
		
		@Override
		public void onErrorResponse(String tag, String message) {
			answer.set("error " + tag + " " + (Looper.myLooper() == Looper.getMainLooper()));
		}
	};
	
	@Test
	public void responseComesOnTheMainThread() throws Exception {
		// Port 0 lets the system choose a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The body echoes the request method, so "GET answered" shows the method reached the
			// server.
			byte[] body = exchange.getRequestMethod().concat(" answered").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("X-Test", "yes");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).create().get();
			new RequestNetwork(activity).startRequestNetwork("GET", "http://127.0.0.1:" + server.getAddress().getPort() + "/", "69x", listener);
			// waitFor idles the main looper, which runs the callback that runOnUiThread posted.
			MainActivityTest.waitFor(() -> answer.get() != null);
			assertEquals("69x GET answered yes true", answer.get());
		} finally {
			// stop(0) closes the server without waiting for open exchanges.
			server.stop(0);
		}
	}
	
	@Test
	public void noResponseIsAnError() throws Exception {
		int port;
		// The socket is bound and closed at once, leaving a port that nothing listens on, so the
		// connection is refused and the error callback runs.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		new RequestNetwork(activity).startRequestNetwork("GET", "http://127.0.0.1:" + port + "/", "69x", listener);
		MainActivityTest.waitFor(() -> answer.get() != null);
		assertEquals("error 69x true", answer.get());
	}
}
