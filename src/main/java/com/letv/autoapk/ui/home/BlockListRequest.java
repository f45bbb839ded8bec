/*
 * Fetches the video block list from the /videoBlockList1 path, with no extra parameters, and
 * parses its JSON body. For type 0 the caller passes a List<HomeItem> to fill and a HomeBlock
 * whose title gets set. Each entry of the top-level "list" array becomes a HomeItem holding its
 * own BaseInfo entries. Any other type leaves both objects untouched.
 */
package com.letv.autoapk.ui.home;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.base.net.BaseRequest;

/**
 * 视频区块列表请求
 */
class BlockListRequest extends BaseRequest {

	public BlockListRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/videoBlockList1";
	}

	@Override
	protected void putParams(Map<String, String> map) {
	}

	@Override
	protected int parse(int type, String url, String body, Object... args)
			throws JSONException {
		// The type passed in is always returned, whether or not anything was parsed.
		if (type == 0) {
			// args must hold the target list at index 0 and the block at index 1; both casts are
			// unchecked.
			List<HomeItem> items = (List<HomeItem>) args[0];
			HomeBlock block = (HomeBlock) args[1];
			JSONObject json = new JSONObject(body);
			// getJSONArray throws JSONException when "list" is missing, while the nested fields
			// use opt* and default to an empty string or 0.
			JSONArray array = json.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				HomeItem tmp = new HomeItem();
				tmp.setName(obj.optString("blockName"));
				tmp.setDisplayType(obj.optInt("blockDisplayType"));
				tmp.setMoreName(obj.optString("blockMoreName"));
				tmp.setDetailId(obj.optString("blockDetailId"));
				JSONArray array2 = obj.optJSONArray("list");
				// A block without a nested "list" array is never added to items. One with an empty
				// array is added with no infos.
				if (array2 != null) {
					for (int j = 0; j < array2.length(); j++) {
						JSONObject obj2 = array2.getJSONObject(j);
						BaseInfo baseInfo = new BaseInfo();
						baseInfo.setTarget(obj2.optString("target"));

						baseInfo.setShareUrl(obj2.optString("shareUrl"));

						baseInfo.setId(obj2.optString("id"));
						baseInfo.setTitle(obj2.optString("title"));
						baseInfo.setBrief(obj2.optString("brief"));
						baseInfo.setImageUrl(obj2.optString("image"));
						baseInfo.setAlbumId(obj2.optString("ablumId"));
						baseInfo.setDetailType(obj2.optInt("detailType"));
						baseInfo.setSuperscriptType(obj2.optInt("superscriptType"));
						baseInfo.setSuperscriptName(obj2.optString("superscriptName"));
						baseInfo.setSubscriptType(obj2.optInt("subscriptType"));
						baseInfo.setSubscriptName(obj2.optString("subscriptName"));
						baseInfo.setChannelId(obj2.optString("channelId"));

						tmp.addInfo(baseInfo);
					}
					items.add(tmp);
				}
			}
			// The title is read after the loop, so a JSONException thrown during parsing leaves it
			// unset while earlier blocks may already be in items.
			block.setTitle(json.optString("title"));
		}
		return type;
	}

}
