// Stands in for the back end's home endpoints: a page's block rows and the recommend ("video show") feed.
package stubs.server;

import java.util.List;

final class HomeApi {
	static void register(StubServer server) {
		server.handle("/videoBlockList1", r -> blockList(server.catalog, r));
		server.handle("/getRecommendList", r -> recommendList(server.catalog));
	}

	/**
	 * The blocks of page pageId (the home page without one), titled by the name of the block that links to it. Banner
	 * rows (201) show a video's banner art (banners.tsv) where it has one.
	 */
	static String blockList(Catalog c, StubServer.Request r) {
		String page = r.param("pageId").isEmpty() ? "home" : r.param("pageId");
		String title = "";
		int blocks = 0;
		Json.Arr list = Json.arr();
		for (Catalog.Row b : c.table("blocks")) {
			if (b.get("detailId").equals(page)) {
				title = b.get("name");
			}
			if (!b.get("pageId").equals(page)) {
				continue;
			}
			Json.Arr videos = Json.arr();
			for (String id : b.get("videos").split(",")) {
				Catalog.Row v = c.video(id.trim());
				if (v != null) {
					String image = v.get("image");
					for (Catalog.Row art : c.table("banners")) {
						if (b.num("displayType") == 201 && art.get("videoId").equals(v.get("id"))) {
							image = art.get("image");
						}
					}
					videos.add(Json.obj().put("id", v.get("id")).put("title", v.get("title")).put("brief", v.get("brief"))
							.put("image", image).put("ablumId", v.get("albumId")).put("detailType", v.num("detailType"))
							.put("channelId", v.get("channelId")).put("shareUrl", v.get("shareUrl"))
							.put("superscriptName", v.get("label")));
				}
			}
			list.add(Json.obj().put("blockName", b.get("name")).put("blockDisplayType", b.num("displayType"))
					.put("blockMoreName", b.get("moreName")).put("blockDetailId", b.get("detailId")).put("list", videos));
			blocks++;
		}
		if (blocks == 0) {
			return StubServer.fail(2, "页面不存在");
		}
		return StubServer.ok(Json.obj().put("title", title).put("list", list));
	}

	/** The catalogue's on-demand videos, most played first: the first is the feed's header. */
	static String recommendList(Catalog c) {
		List<Catalog.Row> videos = c.videos();
		videos.removeIf(v -> v.num("detailType") != 1);
		videos.sort((a, b) -> b.num("playCount") - a.num("playCount"));
		String avatar = c.table("users").isEmpty() ? "" : c.table("users").get(0).get("userIcon");
		Json.Arr list = Json.arr();
		for (Catalog.Row v : videos) {
			list.add(Json.obj().put("id", v.get("id")).put("title", v.get("title")).put("subtitle", v.get("subTitle"))
					.put("avatarUrl", avatar).put("coverUrl", v.get("image")));
		}
		return StubServer.ok(Json.obj().put("list", list));
	}
}
