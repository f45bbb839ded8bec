/*
 * Turns each entry of the response's list array into a PlayRecordInfo. The path, token and parse
 * are the only overrides, and parameters arrive through setParams because putParams adds nothing.
 */
package com.letv.autoapk.ui.history;

import android.content.Context;

import com.letv.autoapk.base.net.BaseRequest;
import com.letv.autoapk.base.net.PageInfo;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.dao.PlayRecordInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * /getPlayRecords: one page of the user's play records, newest first. Appends to outputs[0]; fills
 * outputs[1], the page info, when given.
 */
class PlayRecordListRequest extends BaseRequest {

	public PlayRecordListRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/getPlayRecords";
	}

	@Override
	protected void putParams(Map<String, String> params) {
	}

	@Override
	protected String getToken() {
		return UserHelper.getToken(context);
	}

	@Override
	protected int parse(int code, String message, String content, Object... outputs) throws JSONException {
		// A non-zero server code is passed back untouched and the outputs stay as they were.
		if (code != 0) {
			return code;
		}
		JSONObject json = new JSONObject(content);
		// getJSONArray throws JSONException when list is missing, and parse passes it on. The
		// single fields below use opt*, so a missing one becomes an empty string or 0.
		JSONArray list = json.getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			PlayRecordInfo record = new PlayRecordInfo();
			record.setVideoId(o.optString("videoId"));
			// The album id is read from the key ablumId as spelled here.
			record.setAlbumId(o.optString("ablumId"));
			record.setVideoTitle(o.optString("videoTitle"));
			record.setVideoImage(o.optString("videoImage"));
			record.setLastPlayTime(o.optLong("lastPlayTime"));
			record.setLastOpenTime(o.optLong("lastOpenTime"));
			record.setNextLinkUrl(o.optString("nextLinkUrl"));
			((List<PlayRecordInfo>) outputs[0]).add(record);
		}
		// Page info is read only when a second output is passed; in that case a missing page
		// object throws.
		if (outputs.length > 1) {
			JSONObject page = json.getJSONObject("page");
			((PageInfo) outputs[1]).setCurrentPage(page.optInt("currentPage"));
			((PageInfo) outputs[1]).setTotalPage(page.optInt("totalPage"));
		}
		return 0;
	}
}
