/*
 * Fetches the recommend list and parses each entry into a RecommendItem appended to the caller's
 * list; the request sends no parameters.
 */
package com.letv.autoapk.ui.recommend;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.letv.autoapk.base.net.BaseRequest;

/**
 * The recommend ("video show") list; the first entry is the header.
 */
class HomeListRequest extends BaseRequest {

	public HomeListRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/getRecommendList";
	}

	@Override
	protected void putParams(Map<String, String> map) {
	}

	@Override
	protected int parse(int code, String message, String body, Object... outputs)
			throws JSONException {
		// Any non-zero code leaves the output list untouched and is handed back unchanged.
		if (code == 0) {
			// outputs[0] must be a List<RecommendItem>; entries are appended to it, not replacing
			// what it already holds.
			List<RecommendItem> items = (List<RecommendItem>) outputs[0];
			JSONArray array = new JSONObject(body).getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				RecommendItem item = new RecommendItem();
				// optString tolerates a missing field, so a partial entry still yields an item; a
				// missing list array throws JSONException instead.
				item.setId(obj.optString("id"));
				item.setTitle(obj.optString("title"));
				item.setSubtitle(obj.optString("subtitle"));
				item.setAvatarUrl(obj.optString("avatarUrl"));
				item.setCoverUrl(obj.optString("coverUrl"));
				items.add(item);
			}
		}
		return code;
	}
}
