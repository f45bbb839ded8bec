// Stands in for the server's live endpoints: a live activity's description and its play data (definitions, camera angles).
package stubs.server;

final class LiveApi {
	final Catalog catalog;

	LiveApi(Catalog catalog) {
		this.catalog = catalog;
	}

	static void register(StubServer server) {
		LiveApi api = new LiveApi(server.catalog);
		server.handle("/getLiveDetail", api::detail);
		server.handle("/getLivePlayData", api::playData);
	}

	/** The live row whose vu (actionId) or id is given, or null. */
	Catalog.Row live(String actionId) {
		for (Catalog.Row v : catalog.videos()) {
			if (v.num("detailType") == 2 && (v.get("vu").equals(actionId) || v.get("id").equals(actionId))) {
				return v;
			}
		}
		return null;
	}

	String detail(StubServer.Request r) {
		Catalog.Row v = live(r.param("actionId"));
		if (v == null) {
			return StubServer.fail(2, "no such live");
		}
		return StubServer.ok(Json.obj().put("title", v.get("title")).put("activityType", v.get("label"))
				.put("startTime", v.get("startTime")).put("endTime", v.get("endTime")).put("description", v.get("brief")));
	}

	/** Definitions as type to name, and one live id and preview stream address per camera angle. */
	String playData(StubServer.Request r) {
		Catalog.Row v = live(r.param("actionId"));
		Catalog.Row data = null;
		for (Catalog.Row row : catalog.table("lives")) {
			if (v != null && row.get("actionId").equals(v.get("vu"))) {
				data = row;
			}
		}
		if (data == null) {
			return StubServer.fail(2, "no such live");
		}
		Json.Obj definitions = Json.obj();
		for (String pair : data.get("definitions").split(",")) {
			String[] typeName = pair.split(":");
			definitions.put(typeName[0], typeName[1]);
		}
		Json.Arr liveIds = Json.arr();
		Json.Arr previews = Json.arr();
		for (int i = 1; i <= data.num("angles"); i++) {
			liveIds.add(data.get("actionId") + "-" + i);
			previews.add(data.get("preview") + "?angle=" + i);
		}
		return StubServer.ok(Json.obj().put("definitions", definitions).put("liveIds", liveIds).put("previewUrls", previews));
	}
}
