/*
 * Exercises BaseRequest against handlers registered on the shared stub server. The echo handler
 * returns the keyword parameter, the authtoken header and the HTTP method; the refusing handler
 * answers with state 7 and message "no". EchoRequest records the message and content given to
 * parse and returns the code it received, so each test reads exactly what a caller would see.
 */
package com.letv.autoapk.base.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.letv.autoapk.TestServer;
import com.letv.autoapk.context.MyApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.Json;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

	/** Echoes what the server received back in content. */
	static class EchoRequest extends BaseRequest {
		/**
		 * This is not final, so a test can aim the same request at another handler or at an
		 * unregistered path.
		 */
		String path = "/test/echo";
		String message;
		String content;

		EchoRequest() {
			super(RuntimeEnvironment.getApplication());
		}

		@Override
		protected String getPath() {
			return path;
		}

		@Override
		protected void putParams(Map<String, String> params) {
		}

		@Override
		protected String getToken() {
			return "tok";
		}

		@Override
		protected int parse(int code, String message, String content, Object... outputs) {
			this.message = message;
			this.content = content;
			return code;
		}
	}

	@Before
	public void setUp() {
		// server() also rewrites the application's base URL, so each test starts pointed at the
		// running server.
		StubServer s = TestServer.server();
		s.handle("/test/echo", r -> StubServer.ok(Json.obj().put("keyword", r.param("keyword"))
				.put("token", r.headers.get("authtoken")).put("method", r.method)));
		s.handle("/test/refuse", r -> StubServer.fail(7, "no"));
	}

	/** Runs the blocking request on a worker thread while the main looper delivers Volley's answer. */
	public static int run(final BaseRequest request, final int method) throws InterruptedException {
		// -100 means request() had not returned when the wait ended.
		final AtomicInteger code = new AtomicInteger(-100);
		Thread t = new Thread(() -> code.set(request.request(method)));
		t.start();
		// Runs at most 1000 rounds of 10 ms, about 10 s, and ends early once the worker thread
		// finishes.
		for (int i = 0; i < 1000 && t.isAlive(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return code.get();
	}

	@Test
	public void getEncodesValuesAndSendsToken() throws Exception {
		EchoRequest request = new EchoRequest();
		Map<String, String> params = new HashMap<String, String>();
		// A space, ampersand, equals sign, plus sign and non-ASCII text must all be encoded to
		// survive the query string unchanged.
		params.put("keyword", "a b&c=中+");
		// Method 0 sends a GET, as the echoed method confirms, and a return of 0 comes from the
		// server's success answer.
		assertEquals(0, run(request.setParams(params), 0));
		JSONObject echo = new JSONObject(request.content);
		assertEquals("a b&c=中+", echo.getString("keyword"));
		assertEquals("tok", echo.getString("token"));
		assertEquals("GET", echo.getString("method"));
	}

	@Test
	public void serverStateAndMessageReachTheCaller() throws Exception {
		EchoRequest request = new EchoRequest();
		request.path = "/test/refuse";
		assertEquals(7, run(request, 1));
		assertEquals("no", request.message);
	}

	@Test
	public void transportFailureIsOne() throws Exception {
		EchoRequest request = new EchoRequest();
		request.path = "/test/missing";
		// An unhandled path and an unreachable server both come back as code 1.
		assertEquals(1, run(request, 0));

		// Binding port 0 and then closing the socket yields a local port with nothing listening.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		MyApplication.getInstance().putString("server_base_url", "http://127.0.0.1:" + closedPort);
		assertEquals(1, run(new EchoRequest(), 0));
	}
}
