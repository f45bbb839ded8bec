/*
 * Keeps one StubServer per JVM in a static field and starts it lazily. Every start() call writes
 * the server and danmaku URLs into the current application's settings, because Robolectric gives
 * each test a fresh application.
 */
package com.letv.autoapk;

import com.letv.autoapk.context.MyApplication;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stubs.server.StubServer;

/** Starts the backend stand-in once per JVM and points the current application's settings at it. */
public class TestServer {
	private static StubServer server;

	/** Returns the server base URL, e.g. http://127.0.0.1:41234. */
	public static synchronized String start() {
		if (server == null) {
			try {
				// Port 0 lets the system choose a free port.
				server = new StubServer(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			server.start();
		}
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.putString("server_base_url", server.getBaseUrl());
		app.putString("danmaku_socket_url", server.getDanmakuUrl());
		return server.getBaseUrl();
	}

	/** The running stand-in, for tests that register a handler of their own. */
	public static StubServer server() {
		start();
		return server;
	}
}
