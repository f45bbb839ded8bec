// Stands in for the server's on-demand endpoints: video detail with its episodes, comments (paged, posted) and danmaku by play time.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

final class VodApi {
	final StubServer server;
	/** Comments and danmaku (those with an htime), oldest first. */
	final List<Comment> comments = new ArrayList<Comment>();
	final AtomicInteger lastId = new AtomicInteger(5000);

	static final class Comment {
		String id;
		String videoId;
		String replyTo = "";
		String content;
		String userName;
		String userIcon;
		long time;
		long htime = -1;
		final List<Comment> replies = new ArrayList<Comment>();
	}

	VodApi(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) {
		VodApi api = new VodApi(server);
		server.handle("/getVideoDetail", api::detail);
		server.handle("/getCommentList", api::commentList);
		server.handle("/sendComment", api::send);
		server.handle("/getDanmaku", api::danmaku);
		server.handle("/getVideoPlayData", api::playData);
	}

	/** The stream data the player SDK asks for: definitions as type to name, whether it is a 360° video, its length in seconds and its title. */
	String playData(StubServer.Request r) {
		for (Catalog.Row v : server.catalog.videos()) {
			if (v.num("detailType") == 1 && (v.get("vu").equals(r.param("vu")) || v.get("id").equals(r.param("vu")))) {
				Json.Obj definitions = Json.obj();
				for (String pair : v.get("definitions").split(",")) {
					definitions.put(pair.split(":")[0], pair.split(":")[1]);
				}
				return StubServer.ok(Json.obj().put("definitions", definitions).put("pano", v.num("pano") == 1)
						.put("duration", v.num("duration")).put("videoTitle", v.get("title")));
			}
		}
		return StubServer.fail(2, "no such video");
	}

	Json.Obj video(Catalog.Row v) {
		String typeName = "";
		for (Catalog.Row t : server.catalog.table("types")) {
			if (t.get("videoType").equals(v.get("videoType"))) {
				typeName = t.get("name");
			}
		}
		return Json.obj().put("videoId", v.get("id")).put("vu", v.get("vu")).put("albumId", v.get("albumId"))
				.put("albumName", v.get("albumName")).put("episode", v.get("episode")).put("videoTitle", v.get("title"))
				.put("subTitle", v.get("subTitle")).put("videoDesc", v.get("brief")).put("videoImage", v.get("image"))
				.put("shareUrl", v.get("shareUrl")).put("downloadPlatform", v.get("downloadPlatform"))
				.put("label", v.get("label")).put("area", v.get("area")).put("releaseDate", v.get("releaseDate"))
				.put("videoTypeName", typeName);
	}

	/** The video (or the album's first episode) and the album's episodes; state 5 when neither exists. */
	String detail(StubServer.Request r) {
		Catalog.Row video = server.catalog.video(r.param("videoId"));
		String albumId = video != null ? video.get("albumId") : r.param("albumId");
		List<Catalog.Row> episodes = albumId.isEmpty() ? new ArrayList<Catalog.Row>() : server.catalog.album(albumId);
		if (video == null && !episodes.isEmpty()) {
			video = episodes.get(0);
		}
		if (video == null) {
			return StubServer.fail(5, "视频不存在");
		}
		Json.Arr list = Json.arr();
		for (Catalog.Row e : episodes) {
			list.add(video(e));
		}
		return StubServer.ok(Json.obj().put("video", video(video)).put("episodes", list)
				.put("displayType", "2".equals(video.get("videoType")) ? 2 : 1)
				.put("totalEpisodes", String.valueOf(episodes.size())).put("updateEpisode", String.valueOf(episodes.size())));
	}

	/** A comment with its replies, each with its stored praise count and whether the asking client praised it. */
	Json.Obj comment(Comment c, String client) {
		Json.Arr replies = Json.arr();
		synchronized (c.replies) {
			for (Comment reply : c.replies) {
				replies.add(comment(reply, client));
			}
		}
		Set<String> praised = server.discover.supporters("3", c.id);
		return Json.obj().put("commentId", c.id).put("content", c.content).put("userName", c.userName)
				.put("userIcon", c.userIcon).put("replyName", c.replyTo).put("time", c.time).put("replies", replies)
				.put("supportCount", praised.size()).put("hasSupport", praised.contains(client) ? 1 : 0);
	}

	/** A video's comments, newest first, a page at a time, each with its replies. */
	String commentList(StubServer.Request r) {
		List<Comment> list = new ArrayList<Comment>();
		synchronized (comments) {
			for (Comment c : comments) {
				if (c.videoId.equals(r.param("videoId")) && c.htime < 0 && c.replyTo.isEmpty()) {
					list.add(0, c);
				}
			}
		}
		return StubServer.ok(StubServer.page(r, list, c -> comment(c, DiscoverApi.client(r))));
	}

	/** A signed-in user's comment, reply (replyCommentId) or danmaku (htime). */
	String send(StubServer.Request r) {
		AccountApi.User u = server.user(r);
		if (u == null) {
			return StubServer.fail(3, "请先登录");
		}
		if (r.param("content").trim().isEmpty() || r.param("videoId").isEmpty()) {
			return StubServer.fail(2, "内容不能为空");
		}
		Comment c = new Comment();
		c.id = String.valueOf(lastId.incrementAndGet());
		c.videoId = r.param("videoId");
		c.content = r.param("content");
		c.userName = u.nickName.isEmpty() ? u.phoneNumber : u.nickName;
		c.userIcon = u.userIcon;
		c.time = System.currentTimeMillis();
		if (!r.param("htime").isEmpty()) {
			c.htime = Long.parseLong(r.param("htime"));
		}
		synchronized (comments) {
			for (Comment parent : comments) {
				if (parent.id.equals(r.param("replyCommentId"))) {
					c.replyTo = parent.userName;
					synchronized (parent.replies) {
						parent.replies.add(c);
					}
				}
			}
			comments.add(c);
		}
		return StubServer.ok(Json.obj().put("commentId", c.id));
	}

	/** A video's danmaku whose htime falls in [startTimestamp, endTimestamp], by time. */
	String danmaku(StubServer.Request r) {
		long from = Long.parseLong(r.param("startTimestamp").isEmpty() ? "0" : r.param("startTimestamp"));
		long to = Long.parseLong(r.param("endTimestamp").isEmpty() ? String.valueOf(Long.MAX_VALUE) : r.param("endTimestamp"));
		List<Comment> list = new ArrayList<Comment>();
		synchronized (comments) {
			for (Comment c : comments) {
				if (c.videoId.equals(r.param("videoId")) && c.htime >= from && c.htime <= to) {
					list.add(c);
				}
			}
		}
		list.sort((a, b) -> Long.compare(a.htime, b.htime));
		Json.Arr arr = Json.arr();
		for (Comment c : list) {
			arr.add(Json.obj().put("content", c.content).put("htime", c.htime));
		}
		return StubServer.ok(arr);
	}
}
