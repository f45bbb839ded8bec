// Stands in for the back end's play records, favourites and catalogue search.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Play records and favourites per user (token checked), and search over the catalogue by keyword. */
public final class HistoryApi {
	static final class Record {
		String videoId, videoTitle = "", videoImage = "";
		long lastPlayTime, lastOpenTime;
	}

	final StubServer server;
	/** Each user's records and favourite video ids, newest first. */
	final Map<String, List<Record>> records = new ConcurrentHashMap<String, List<Record>>();
	final Map<String, List<String>> favourites = new ConcurrentHashMap<String, List<String>>();

	private HistoryApi(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) {
		HistoryApi api = new HistoryApi(server);
		server.handle("/addPlayRecords", api::addRecords);
		server.handle("/getPlayRecords", api::listRecords);
		server.handle("/clearPlayRecords", api::clearRecords);
		server.handle("/getCollectList", api::listFavourites);
		server.handle("/addCollects", api::addFavourites);
		server.handle("/deleteCollects", api::deleteFavourites);
		server.handle("/getCollectStatus", api::favouriteStatus);
		server.handle("/search", api::search);
	}

	/** The token's user id when it matches the userId sent (if any), else null. */
	String userId(StubServer.Request r) {
		AccountApi.User u = server.user(r);
		return u == null || !r.param("userId").isEmpty() && !u.userId.equals(r.param("userId")) ? null : u.userId;
	}

	static List<String> ids(String text) {
		List<String> ids = new ArrayList<String>();
		for (String id : text.split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
			}
		}
		return ids;
	}

	/** The video descriptor the app reads (the same names as the discover list). */
	static Json.Obj video(Catalog.Row v) {
		return Json.obj().put("videoId", v.get("id")).put("videoTitle", v.get("title")).put("videoImage", v.get("image"))
				.put("ablumId", v.get("albumId")).put("videoChannelId", v.get("channelId")).put("videoShareUrl", v.get("shareUrl"))
				.put("videoDesc", v.get("brief")).put("detailType", v.num("detailType")).put("downloadPlatform", v.get("downloadPlatform"));
	}

	/** records: a JSON array of {videoId, lastPlayTime (s), lastOpenTime (ms), videoTitle, videoImage}. */
	String addRecords(StubServer.Request r) {
		String user = userId(r);
		if (user == null) {
			return StubServer.fail(3, "请先登录");
		}
		List<Record> list = records.computeIfAbsent(user, k -> new ArrayList<Record>());
		List<?> in;
		try {
			in = (List<?>) Json.parse(r.param("records"));
		} catch (RuntimeException e) {
			return StubServer.fail(2, "records 格式不正确");
		}
		synchronized (list) {
			for (Object o : in) {
				Map<?, ?> m = (Map<?, ?>) o;
				Record rec = new Record();
				rec.videoId = String.valueOf(m.get("videoId"));
				Catalog.Row v = server.catalog.video(rec.videoId);
				rec.videoTitle = v != null ? v.get("title") : String.valueOf(m.get("videoTitle"));
				rec.videoImage = v != null ? v.get("image") : String.valueOf(m.get("videoImage"));
				rec.lastPlayTime = m.get("lastPlayTime") == null ? 0 : ((Number) m.get("lastPlayTime")).longValue();
				rec.lastOpenTime = m.get("lastOpenTime") == null ? System.currentTimeMillis() : ((Number) m.get("lastOpenTime")).longValue();
				list.removeIf(old -> old.videoId.equals(rec.videoId));
				list.add(rec);
			}
			list.sort((a, b) -> Long.compare(b.lastOpenTime, a.lastOpenTime));
		}
		return StubServer.ok(null);
	}

	String listRecords(StubServer.Request r) {
		String user = userId(r);
		if (user == null) {
			return StubServer.fail(3, "请先登录");
		}
		List<Record> list = records.getOrDefault(user, new ArrayList<Record>());
		synchronized (list) {
			return StubServer.ok(StubServer.page(r, new ArrayList<Record>(list), rec -> {
				Catalog.Row v = server.catalog.video(rec.videoId);
				String next = "";
				if (v != null && !v.get("albumId").isEmpty()) {
					List<Catalog.Row> album = server.catalog.album(v.get("albumId"));
					int i = album.indexOf(v);
					next = i >= 0 && i + 1 < album.size() ? album.get(i + 1).get("shareUrl") : "";
				}
				return Json.obj().put("videoId", rec.videoId).put("ablumId", v == null ? "" : v.get("albumId"))
						.put("videoTitle", rec.videoTitle).put("videoImage", rec.videoImage).put("lastPlayTime", rec.lastPlayTime)
						.put("lastOpenTime", rec.lastOpenTime).put("nextLinkUrl", next);
			}));
		}
	}

	String clearRecords(StubServer.Request r) {
		String user = userId(r);
		if (user == null) {
			return StubServer.fail(3, "请先登录");
		}
		records.remove(user);
		return StubServer.ok(null);
	}

	String listFavourites(StubServer.Request r) {
		String user = userId(r);
		if (user == null) {
			return StubServer.fail(3, "请先登录");
		}
		List<String> list = favourites.getOrDefault(user, new ArrayList<String>());
		synchronized (list) {
			return StubServer.ok(StubServer.page(r, new ArrayList<String>(list), id -> {
				Catalog.Row v = server.catalog.video(id);
				return video(v).put("number", v.num("playCount"));
			}));
		}
	}

	/** videoIds: comma-separated; ids not in the catalogue are refused. */
	String addFavourites(StubServer.Request r) {
		String user = userId(r);
		if (user == null) {
			return StubServer.fail(3, "请先登录");
		}
		List<String> ids = ids(r.param("videoIds"));
		for (String id : ids) {
			if (server.catalog.video(id) == null) {
				return StubServer.fail(2, "视频不存在");
			}
		}
		List<String> list = favourites.computeIfAbsent(user, k -> new ArrayList<String>());
		synchronized (list) {
			list.removeAll(ids);
			list.addAll(0, ids);
		}
		return StubServer.ok(null);
	}

	String deleteFavourites(StubServer.Request r) {
		String user = userId(r);
		if (user == null) {
			return StubServer.fail(3, "请先登录");
		}
		List<String> list = favourites.computeIfAbsent(user, k -> new ArrayList<String>());
		synchronized (list) {
			list.removeAll(ids(r.param("videoIds")));
		}
		return StubServer.ok(null);
	}

	/** videoIdList: comma-separated; hasCollect 1 for the user's favourites, collectCount over all users. */
	String favouriteStatus(StubServer.Request r) {
		String user = userId(r);
		if (user == null) {
			return StubServer.fail(3, "请先登录");
		}
		Json.Arr list = Json.arr();
		for (String id : ids(r.param("videoIdList"))) {
			int count = 0;
			for (List<String> f : favourites.values()) {
				count += f.contains(id) ? 1 : 0;
			}
			boolean mine = favourites.getOrDefault(user, new ArrayList<String>()).contains(id);
			list.add(Json.obj().put("videoId", id).put("hasCollect", mine ? 1 : 0).put("collectCount", count));
		}
		return StubServer.ok(Json.obj().put("list", list));
	}

	/**
	 * Videos whose title contains the keyword (case and surrounding spaces ignored), filtered by videoType
	 * ("0" all), one page of them, plus the categories of all matches: types [{name, videoType}].
	 */
	String search(StubServer.Request r) {
		String keyword = r.param("keyword").replace('\u3000', ' ').trim().toLowerCase(Locale.ROOT);
		String type = r.param("videoType").isEmpty() ? "0" : r.param("videoType");
		List<Catalog.Row> found = new ArrayList<Catalog.Row>();
		Map<String, String> names = new LinkedHashMap<String, String>();
		for (Catalog.Row t : server.catalog.table("types")) {
			names.put(t.get("videoType"), t.get("name"));
		}
		Map<String, String> types = new LinkedHashMap<String, String>();
		for (Catalog.Row v : server.catalog.videos()) {
			if (keyword.isEmpty() || !v.get("title").toLowerCase(Locale.ROOT).contains(keyword)) {
				continue;
			}
			types.put(names.get(v.get("videoType")), v.get("videoType"));
			if (type.equals("0") || type.equals(v.get("videoType"))) {
				found.add(v);
			}
		}
		Json.Arr typeList = Json.arr();
		for (Map.Entry<String, String> t : types.entrySet()) {
			typeList.add(Json.obj().put("name", t.getKey()).put("videoType", t.getValue()));
		}
		return StubServer.ok(StubServer.page(r, found, HistoryApi::video).put("types", typeList));
	}
}
