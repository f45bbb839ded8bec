// Stands in for the download SDK's file source: /download?vu= serves a video's file, resumable by Range, at a slow link's pace.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;

final class OfflineApi {
	/** 256 bytes every 100 ms: the small sample takes over a second, so progress and pausing can be seen. */
	static final int CHUNK = 256;
	static final long PAUSE_MS = 100;

	static void register(StubServer server) {
		server.http.createContext("/download", ex -> download(server.catalog, ex));
	}

	/** The file of the video whose vu (or id) is given, from the Range start if one is asked for. */
	static void download(Catalog catalog, HttpExchange ex) throws IOException {
		String vu = "";
		for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
			if (pair.startsWith("vu=")) {
				vu = StubServer.decode(pair.substring(3));
			}
		}
		File file = null;
		for (Catalog.Row v : catalog.videos()) {
			if (vu.equals(v.get("vu")) || vu.equals(v.get("id"))) {
				String path = URI.create(v.get("playUrl")).getPath();
				file = new File(StubServer.DATA, path.substring(1));
			}
		}
		if (file == null || !file.isFile()) {
			StubServer.send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		byte[] data = Files.readAllBytes(file.toPath());
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = 0;
		if (range != null && range.startsWith("bytes=")) {
			from = Math.min(data.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
		}
		ex.getResponseHeaders().set("Content-Type", "video/mp4");
		ex.sendResponseHeaders(range != null ? 206 : 200, data.length == from ? -1 : data.length - from);
		try (OutputStream out = ex.getResponseBody()) {
			for (int i = from; i < data.length; i += CHUNK) {
				out.write(data, i, Math.min(CHUNK, data.length - i));
				out.flush();
				Thread.sleep(PAUSE_MS);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
