/*
 * Reads one page of the user's favourites through BaseRequest, authenticated with the token from
 * UserHelper and with no params of its own. parse maps each entry of the response's "list" array
 * to a CollectionRecordInfo.
 */
package com.letv.autoapk.ui.collection;

import android.content.Context;

import com.letv.autoapk.base.net.BaseRequest;
import com.letv.autoapk.base.net.PageInfo;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.dao.CollectionRecordInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * /getCollectList: one page of the user's favourites, newest first. Appends to outputs[0]; fills
 * outputs[1], the page info, when given.
 */
class CollectionListRequest extends BaseRequest {

	CollectionListRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/getCollectList";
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
		// On a nonzero code nothing in outputs is touched.
		if (code != 0) {
			return code;
		}
		JSONObject json = new JSONObject(content);
		JSONArray list = json.getJSONArray("list");
		// Records are appended in array order; the caller's list is not cleared, so repeated pages
		// accumulate in it.
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			CollectionRecordInfo record = new CollectionRecordInfo();
			record.setVideoId(o.optString("videoId"));
			record.setAlbumId(o.optString("ablumId"));
			record.setVideoTitle(o.optString("videoTitle"));
			record.setVideoImage(o.optString("videoImage"));
			// optString and optInt give an empty string or 0 for missing keys rather than failing.
			record.setNumber(o.optInt("number"));
			((List<CollectionRecordInfo>) outputs[0]).add(record);
		}
		// With only the list passed, the "page" object is never read; when outputs[1] is given, a
		// missing "page" throws JSONException.
		if (outputs.length > 1) {
			JSONObject page = json.getJSONObject("page");
			((PageInfo) outputs[1]).setCurrentPage(page.optInt("currentPage"));
			((PageInfo) outputs[1]).setTotalPage(page.optInt("totalPage"));
		}
		// Reached only when code was 0.
		return 0;
	}
}
