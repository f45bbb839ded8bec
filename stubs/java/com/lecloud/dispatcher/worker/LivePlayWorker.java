// Stands in for the maker's play dispatcher (live activity): its streams come from the play parameters or the server.
package com.lecloud.dispatcher.worker;

import android.os.Bundle;

import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.LiveInfo;

import java.util.ArrayList;
import java.util.List;

public class LivePlayWorker extends BasePlayWorker {

	/** How long the stand-in's lives have been running, which is as far back as one can shift. */
	static final long LIVE_LENGTH = 2 * 3600 * 1000L;

	public LivePlayWorker(DispacherCallback callback, Bundle params) {
		super(callback, params);
	}

	@Override
	boolean hasPlayData() {
		return params.containsKey("liveIds");
	}

	@Override
	String playDataPath() {
		return "/getLivePlayData?actionId=";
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
