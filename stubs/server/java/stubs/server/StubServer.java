// Stands in for the app's HTTP back end and its live danmaku socket: a small working server on loopback.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class StubServer {
	/** Seed data and media, relative to the project root. */
	static final File DATA = new File("stubs/server/data");

	public interface Handler {
		/** Returns the response body, normally {@link #ok} or {@link #fail}. */
		String handle(Request request) throws Exception;
	}

	public static final class Request {
		public final String method;
		public final String path;
		/** Query and form fields (url-encoded or multipart), merged. */
		public final Map<String, String> params = new HashMap<String, String>();
		/** Header names in lower case. */
		public final Map<String, String> headers = new HashMap<String, String>();
		/** Uploaded multipart files by field name. */
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();

		Request(String method, String path) {
			this.method = method;
			this.path = path;
		}

		public String param(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public int intParam(String name, int fallback) {
			try {
				return Integer.parseInt(param(name).trim());
			} catch (NumberFormatException e) {
				return fallback;
			}
		}
	}

	final HttpServer http;
	final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
	final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	/** Users by id and the user id of each issued token (filled by AccountApi). */
	public final Map<String, AccountApi.User> users = new ConcurrentHashMap<String, AccountApi.User>();
	public final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	public final Catalog catalog;
	final DanmakuServer danmaku = new DanmakuServer();
	/** The praise store, which the comment list reads too. */
	DiscoverApi discover;

	public StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		http.createContext("/", this::serve);
		catalog = new Catalog(DATA, getBaseUrl());
		// One line per part: each part's endpoints are in its own Api file.
		AccountApi.register(this);
		HomeApi.register(this);
		DiscoverApi.register(this);
		LiveApi.register(this);
		OfflineApi.register(this);
		HistoryApi.register(this);
		VodApi.register(this);
	}

	public void start() {
		http.start();
		danmaku.start();
		try {
			danmaku.started.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void stop() {
		http.stop(0);
		try {
			danmaku.stop(1000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	/** The live danmaku socket URL, to which the app appends the session (actionId). */
	public String getDanmakuUrl() {
		return "ws://127.0.0.1:" + danmaku.getPort() + "/dm/live?dm_session_id=";
	}

	public void handle(String path, Handler handler) {
		handlers.put(path, handler);
	}

	public static String ok(Object content) {
		return envelope(0, "", content == null ? Json.obj() : content);
	}

	public static String fail(int state, String message) {
		return envelope(state, message, Json.obj());
	}

	/** content travels as a JSON string of the payload (both the request base and the upload path read it so). */
	static String envelope(int state, String message, Object content) {
		return Json.obj().put("state", state).put("alertMessage", message).put("content", content.toString()).toString();
	}

	/** One page of items by the request's page (from 1) and pageSize (default 20): {list, page{currentPage,totalCount,totalPage}}. */
	public static <T> Json.Obj page(Request r, List<T> items, Function<T, Object> toJson) {
		int size = Math.max(1, r.intParam("pageSize", 20));
		int page = Math.max(1, r.intParam("page", 1));
		int total = items.size();
		Json.Arr list = Json.arr();
		for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
			list.add(toJson.apply(items.get(i)));
		}
		return Json.obj().put("list", list).put("page", Json.obj().put("currentPage", page).put("totalCount", total)
				.put("totalPage", (total + size - 1) / size));
	}

	/** The user whose token the request carries (header authtoken, else param token), or null. */
	public AccountApi.User user(Request r) {
		String token = r.headers.get("authtoken");
		if (token == null || token.isEmpty()) {
			token = r.param("token");
		}
		String id = tokens.get(token);
		return id == null ? null : users.get(id);
	}

	/** Keeps an uploaded file and returns the URL it is served at. */
	public String store(String name, byte[] data) {
		uploads.put(name, data);
		return getBaseUrl() + "/media/upload/" + name;
	}

	void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/media/")) {
				String name = path.substring("/media/".length());
				byte[] data = name.startsWith("upload/") ? uploads.get(name.substring("upload/".length())) : null;
				File f = new File(DATA, "media/" + name);
				if (data == null && !name.contains("..") && f.isFile()) {
					data = Files.readAllBytes(f.toPath());
				}
				send(ex, data == null ? 404 : 200, type(name), data == null ? new byte[0] : data);
				return;
			}
			Handler h = handlers.get(path);
			if (h == null) {
				send(ex, 404, "text/plain", ("no handler for " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Request r = new Request(ex.getRequestMethod(), path);
			for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
				r.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
			}
			readForm(ex.getRequestURI().getRawQuery(), r.params);
			byte[] body = readAll(ex.getRequestBody());
			String contentType = r.headers.containsKey("content-type") ? r.headers.get("content-type") : "";
			if (contentType.startsWith("multipart/form-data")) {
				readMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0], r);
			} else {
				readForm(new String(body, StandardCharsets.UTF_8), r.params);
			}
			String out = h.handle(r);
			send(ex, 200, "application/json; charset=UTF-8", out.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static String type(String name) {
		return name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
	}

	static void send(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.getResponseHeaders().set("Cache-Control", "no-cache");
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			b.write(buf, 0, n);
		}
		return b.toByteArray();
	}

	/** k=v&k=v; values that are not valid percent-encoding are kept as sent (the app's GET may not encode). */
	static void readForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(k), decode(v));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static void readMultipart(byte[] body, String boundary, Request r) {
		// ISO-8859-1 maps bytes to chars one to one, so parts can be cut as text and turned back into bytes.
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String[] parts = all.split(java.util.regex.Pattern.quote("--" + boundary.replace("\"", "")), -1);
		for (String part : parts) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String data = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			String name = attr(head, "name");
			if (name == null) {
				continue;
			}
			byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
			if (attr(head, "filename") != null) {
				r.files.put(name, bytes);
			} else {
				r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int start = i + key.length() + 3;
		return head.substring(start, head.indexOf('"', start));
	}

	/** Relays each message to every client of its session (the URL path and query): selfSend marks the sender's copy. */
	final class DanmakuServer extends WebSocketServer {
		final CountDownLatch started = new CountDownLatch(1);

		DanmakuServer() {
			super(new InetSocketAddress("127.0.0.1", 0));
			setReuseAddr(true);
		}

		@Override
		public void onOpen(WebSocket conn, ClientHandshake handshake) {
		}

		@Override
		public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		}

		@Override
		public void onMessage(WebSocket conn, String message) {
			Map<?, ?> in;
			try {
				in = (Map<?, ?>) Json.parse(message);
			} catch (RuntimeException e) {
				conn.send(Json.obj().put("content", "").put("errorInfo", "bad message").toString());
				return;
			}
			String content = String.valueOf(in.get("content"));
			if (!tokens.containsKey(String.valueOf(in.get("token")))) {
				conn.send(Json.obj().put("content", content).put("errorInfo", "请先登录").put("selfSend", true).toString());
				return;
			}
			List<WebSocket> session = new ArrayList<WebSocket>();
			for (WebSocket c : getConnections()) {
				if (c.getResourceDescriptor().equals(conn.getResourceDescriptor())) {
					session.add(c);
				}
			}
			for (WebSocket c : session) {
				c.send(Json.obj().put("content", content).put("errorInfo", "").put("selfSend", c == conn).toString());
			}
		}

		@Override
		public void onError(WebSocket conn, Exception ex) {
			ex.printStackTrace();
			if (conn == null) {
				started.countDown();
			}
		}

		@Override
		public void onStart() {
			started.countDown();
		}
	}

	public static void main(String[] args) throws IOException {
		StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		s.start();
		System.out.println("Stub server at " + s.getBaseUrl() + ", danmaku socket " + s.getDanmakuUrl());
	}
}
