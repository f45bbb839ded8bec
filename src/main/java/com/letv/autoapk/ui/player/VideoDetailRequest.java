/*
 * Parses the detail response into the caller's PlayerData: the main video and each episode go
 * through episode, which maps the JSON fields onto a VideoItem.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;

import com.letv.autoapk.base.net.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** A video (or an album's first episode) with the album's episodes, into outputs[0], a PlayerData. */
public class VideoDetailRequest extends BaseRequest {

	public VideoDetailRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/getVideoDetail";
	}

	@Override
	protected void putParams(Map<String, String> params) {
	}

	@Override
	protected int parse(int code, String message, String content, Object... outputs) throws JSONException {
		// On a non-zero code the PlayerData stays untouched.
		if (code != 0) {
			return code;
		}
		JSONObject json = new JSONObject(content);
		PlayerData data = (PlayerData) outputs[0];
		data.setVideoInfo(episode(json.getJSONObject("video")));
		// Both video and episodes are required and throw JSONException when missing; the other
		// fields fall back to defaults.
		JSONArray list = json.getJSONArray("episodes");
		for (int i = 0; i < list.length(); i++) {
			// Episodes are appended to the existing list, which must not be null; reusing a
			// PlayerData would keep earlier episodes.
			data.getEpisodes().add(episode(list.getJSONObject(i)));
		}
		// displayType defaults to 1; a missing count becomes an empty string.
		data.setDisplayType(json.optInt("displayType", 1));
		data.setTotalEpisodes(json.optString("totalEpisodes"));
		data.setUpdateEpisode(json.optString("updateEpisode"));
		return 0;
	}

	static VideoItem episode(JSONObject json) {
		VideoItem item = new VideoItem();
		// videoId fills both vuid and videoId, and the JSON names do not match the setters:
		// episode goes to label, label to the superscript name; absent keys give empty strings.
		item.setVuid(json.optString("videoId"));
		item.setVideoId(json.optString("videoId"));
		item.setAlbumId(json.optString("albumId"));
		item.setAlbumName(json.optString("albumName"));
		item.setTitle(json.optString("videoTitle"));
		item.setVideoTitle(json.optString("videoTitle"));
		item.setSubtitle(json.optString("subTitle"));
		item.setDescription(json.optString("videoDesc"));
		item.setImageUrl(json.optString("videoImage"));
		item.setShareUrl(json.optString("shareUrl"));
		item.setDownloadPlatform(json.optString("downloadPlatform"));
		item.setLabel(json.optString("episode"));
		item.setSuperscriptName(json.optString("label"));
		item.setCategory(json.optString("videoTypeName"));
		item.setTag(json.optString("area"));
		item.setBrief(json.optString("releaseDate"));
		return item;
	}
}
