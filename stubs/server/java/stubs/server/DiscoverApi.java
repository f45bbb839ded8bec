// Stands in for the server's discover endpoints: the hot list (/getFinderHotList) and praise (/doSupport).
package stubs.server;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class DiscoverApi {
	final Catalog catalog;
	/** The clients that praised each target, by praiseType and targetId. */
	final Map<String, Set<String>> supporters = new ConcurrentHashMap<String, Set<String>>();

	DiscoverApi(Catalog catalog) {
		this.catalog = catalog;
	}

	static void register(StubServer server) {
		DiscoverApi api = server.discover = new DiscoverApi(server.catalog);
		server.handle("/getFinderHotList", api::hotList);
		server.handle("/doSupport", api::support);
	}

	Set<String> supporters(String praiseType, String targetId) {
		return supporters.computeIfAbsent(praiseType + ":" + targetId, k -> ConcurrentHashMap.newKeySet());
	}

	/** The catalogue's videos, a page at a time, each with its praise count (seed + stored) and the asking client's praise. */
	String hotList(StubServer.Request r) {
		String client = r.param("clientId");
		return StubServer.ok(StubServer.page(r, catalog.videos(), v -> {
			Set<String> praised = supporters("1", v.get("id"));
			return Json.obj().put("video", Json.obj().put("videoTitle", v.get("title")).put("videoId", v.get("id"))
					.put("ablumId", v.get("albumId")).put("videoImage", v.get("image"))
					.put("videoChannelId", v.get("channelId")).put("videoShareUrl", v.get("shareUrl"))
					.put("videoDesc", v.get("brief")).put("detailType", v.num("detailType"))
					.put("downloadPlatform", v.get("downloadPlatform")))
					.put("hasSupport", praised.contains(client) ? 1 : 0)
					.put("supportCount", v.num("supportCount") + praised.size());
		}));
	}

	/** Who asks: the client id, else the user id. */
	static String client(StubServer.Request r) {
		return r.param("clientId").isEmpty() ? r.param("userId") : r.param("clientId");
	}

	/** optType 1 adds the client's praise to the target once; a second praise from that client is refused. */
	String support(StubServer.Request r) {
		String praiseType = r.param("praiseType");
		String target = r.param("targetId");
		String client = client(r);
		if (!"1".equals(r.param("optType"))) {
			return StubServer.fail(2, "unsupported optType");
		}
		if (target.isEmpty() || client.isEmpty() || ("1".equals(praiseType) && catalog.video(target) == null)) {
			return StubServer.fail(2, "unknown target or client");
		}
		if (!supporters(praiseType, target).add(client)) {
			return StubServer.fail(3, "already praised");
		}
		return StubServer.ok(null);
	}
}
