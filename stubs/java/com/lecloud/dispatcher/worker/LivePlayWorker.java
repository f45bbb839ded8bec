// Stands in for the maker's play dispatcher (live activity): its streams come from the play parameters.
package com.lecloud.dispatcher.worker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.LiveInfo;
import com.lecloud.leutils.LeLog;
import com.letv.autoapk.context.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LivePlayWorker extends BasePlayWorker {

	/** How long the stand-in's lives have been running, which is as far back as one can shift. */
	static final long LIVE_LENGTH = 2 * 3600 * 1000L;

	public LivePlayWorker(DispacherCallback callback, Bundle params) {
		super(callback, params);
	}

	/**
	 * Unless the parameters carry the streams, the activity's play data (definitions, streams)
	 * comes first from {@code <server base URL>/getLivePlayData?actionId=<actionId>}, off the main
	 * thread; the work then goes on on the main thread, with no streams if the server gave none.
	 */
	@Override
	public void start() {
		if (params.containsKey("liveIds") || playId() == null) {
			super.start();
			return;
		}
		new Thread(() -> {
			fetchPlayData();
			new Handler(Looper.getMainLooper()).post(() -> super.start());
		}).start();
	}

	private void fetchPlayData() {
		try {
			URL url = new URL(MyApplication.getInstance().getServerBaseUrl() + "/getLivePlayData?actionId=" + URLEncoder.encode(playId(), "UTF-8"));
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = url.openStream()) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0; ) {
					body.write(buffer, 0, n);
				}
			}
			JSONObject envelope = new JSONObject(body.toString("UTF-8"));
			if (envelope.optInt("state", 1) != 0) {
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
			params.putStringArrayList("liveIds", strings(content.getJSONArray("liveIds")));
			params.putStringArrayList("previewUrls", strings(content.getJSONArray("previewUrls")));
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

	public String getCurrentStreamId() {
		return playId();
	}

	@Override
	String playId() {
		return params.getString("actionId");
	}

	@Override
	void describe(MediaInfo info) {
		info.serverTime = System.currentTimeMillis();
		info.liveBeginTime = info.serverTime - LIVE_LENGTH;
	}

	/** Parameters "liveIds" and "previewUrls" (string lists): one stream (camera angle) each. */
	@Override
	void playStreams() {
		List<LiveInfo> streams = new ArrayList<LiveInfo>();
		ArrayList<String> ids = params.getStringArrayList("liveIds");
		ArrayList<String> previews = params.getStringArrayList("previewUrls");
		if (ids != null) {
			for (int i = 0; i < ids.size(); i++) {
				streams.add(new LiveInfo(ids.get(i), previews != null && i < previews.size() ? previews.get(i) : null));
			}
		}
		callback.playByLive(new ActionInfo(params.getString("videoTitle"), streams));
	}
}
