// Stands in for the maker's play dispatcher (on-demand video): it reports the media of the play parameters or the server to the proxy's callback.
package com.lecloud.dispatcher.worker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lecloud.entity.event.PlayError;
import com.lecloud.leutils.LeLog;
import com.letv.autoapk.context.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BasePlayWorker {

	final DispacherCallback callback;
	final Bundle params;
	/** The server's play data does not know the id. */
	private boolean unknown;

	public BasePlayWorker(DispacherCallback callback, Bundle params) {
		this.callback = callback;
		this.params = params;
	}

	/**
	 * Unless the parameters carry it, the play data (definitions, live streams, the 360° flag, the length, the title) comes
	 * first from {@code <server base URL><playDataPath()><id>}, off the main thread; the work then
	 * goes on on the main thread with what the server gave.
	 */
	public void start() {
		if (hasPlayData() || TextUtils.isEmpty(playId())) {
			report();
			return;
		}
		new Thread(() -> {
			fetchPlayData();
			new Handler(Looper.getMainLooper()).post(this::report);
		}).start();
	}

	boolean hasPlayData() {
		return params.containsKey("definitions");
	}

	String playDataPath() {
		return "/getVideoPlayData?vu=";
	}

	private void fetchPlayData() {
		try {
			URL url = new URL(MyApplication.getInstance().getServerBaseUrl() + playDataPath() + URLEncoder.encode(playId(), "UTF-8"));
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = url.openStream()) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0; ) {
					body.write(buffer, 0, n);
				}
			}
			JSONObject envelope = new JSONObject(body.toString("UTF-8"));
			if (envelope.optInt("state", 1) != 0) {
				unknown = true;
				return;
			}
			JSONObject content = new JSONObject(envelope.getString("content"));
			HashMap<Integer, String> definitions = new HashMap<Integer, String>();
			JSONObject given = content.getJSONObject("definitions");
			for (Iterator<String> keys = given.keys(); keys.hasNext(); ) {
				String key = keys.next();
				definitions.put(Integer.valueOf(key), given.getString(key));
			}
			params.putSerializable("definitions", definitions);
			if (content.has("liveIds")) {
				params.putStringArrayList("liveIds", strings(content.getJSONArray("liveIds")));
				params.putStringArrayList("previewUrls", strings(content.getJSONArray("previewUrls")));
			}
			params.putLong("duration", content.optLong("duration") * 1000);
			params.putString("videoTitle", content.optString("videoTitle", params.getString("videoTitle")));
			if (!params.containsKey("pano")) {
				params.putBoolean("pano", content.optBoolean("pano"));
			}
		} catch (Exception e) {
			LeLog.d("lecplayer", "no play data: " + e);
		}
	}

	private static ArrayList<String> strings(JSONArray array) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.optString(i));
		}
		return list;
	}

	/**
	 * Reports the media, its definitions (parameter "definitions": a Map of type to name), the
	 * live streams, whether it is a 360° video (parameter "pano"), then the address to play; or an
	 * error when the parameters name no video or the server's play data does not know it.
	 */
	void report() {
		String id = playId();
		if (TextUtils.isEmpty(id) || unknown) {
			callback.onPlayError(new PlayError(404, "视频不存在"));
			return;
		}
		callback.onWorkSuccess();
		MediaInfo info = new MediaInfo(params.getString("videoTitle"), id);
		describe(info);
		callback.setMediaInfo(info);
		LinkedHashMap<String, String> definitions = new LinkedHashMap<String, String>();
		Serializable given = params.getSerializable("definitions");
		if (given instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) given).entrySet()) {
				definitions.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
			}
		}
		callback.playByDefinition(definitions, id);
		playStreams();
		callback.prepareVideoView(params.getBoolean("pano"));
		callback.playVideoByUrl(id, null);
	}

	String playId() {
		return params.getString("vuid");
	}

	void describe(MediaInfo info) {
		info.canBeDownload = true;
		info.duration = params.getLong("duration");
	}

	void playStreams() {
	}

	/** Plays the same media again at another definition. */
	public void playVideoByDefinition(String definitionId, int seconds) {
		callback.playVideoByUrl(playId(), null);
	}
}
