// Stands in for the maker's play dispatcher (on-demand video): it reports the play parameters' media to the proxy's callback.
package com.lecloud.dispatcher.worker;

import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.entity.event.PlayError;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class BasePlayWorker {

	final DispacherCallback callback;
	final Bundle params;

	public BasePlayWorker(DispacherCallback callback, Bundle params) {
		this.callback = callback;
		this.params = params;
	}

	/**
	 * Reports the media, its definitions (parameter "definitions": a Map of type to name), the
	 * live streams, whether it is a 360° video (parameter "pano"), then the address to play; or an
	 * error when the parameters name no video.
	 */
	public void start() {
		String id = playId();
		if (TextUtils.isEmpty(id)) {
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
	}

	void playStreams() {
	}

	/** Plays the same media again at another definition. */
	public void playVideoByDefinition(String definitionId, int seconds) {
		callback.playVideoByUrl(playId(), null);
	}
}
