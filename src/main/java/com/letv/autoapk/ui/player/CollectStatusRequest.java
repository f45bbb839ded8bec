/*
 * Fetches each video's collect status from the "/getCollectStatus" path and turns the JSON reply
 * into FavoriteState entries. BaseRequest runs the call with the path, params and token given
 * here, then passes the response to parse, which fills the caller's list only when the result code
 * is zero.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.letv.autoapk.base.net.BaseRequest;
import com.letv.autoapk.base.net.UserHelper;

public class CollectStatusRequest extends BaseRequest {

	public CollectStatusRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/getCollectStatus";
	}

	@Override
	protected void putParams(Map<String, String> params) {

	}

	@Override
	protected int parse(int resultCode, String url, String content, Object... obj)
			throws JSONException {
		// The first extra argument must be the ArrayList<FavoriteState> to fill. A nonzero code
		// leaves the list untouched and is returned unchanged.
		if (resultCode == 0)
			parseCollectList(content, (ArrayList<FavoriteState>) obj[0]);
		return resultCode;
	}

	@Override
	protected String getToken() {
		return UserHelper.getToken(context);
	}

	private int parseCollectList(String content, ArrayList<FavoriteState> list)
			throws JSONException {

		JSONObject json = new JSONObject(content);

		JSONArray jsonArray = json.optJSONArray("list");
		for (int index = 0; index < jsonArray.length(); index++) {
			JSONObject jo = jsonArray.optJSONObject(index);
			FavoriteState favoriteState = new FavoriteState();
			// optInt and optString return 0 or "" for a missing key, so an entry with absent
			// fields still becomes a FavoriteState instead of throwing.
			favoriteState.status = jo.optInt("hasCollect");
			favoriteState.collectCount = jo.optInt("collectCount");
			favoriteState.videoId =jo.optString("videoId");
			list.add(favoriteState);
		}

		return 0;
	}

}
