/*
 * Parses one page of search results into the caller's output objects so the search screen can
 * append rows, track paging and build its category strip. The caller supplies all four outputs in
 * the order listed; the request adds no parameters of its own.
 */
package com.letv.autoapk.ui.search;

import android.content.Context;

import com.letv.autoapk.base.net.BaseRequest;
import com.letv.autoapk.base.net.PageInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * /search: one page of the catalogue's videos matching keyword and videoType. Outputs: the items to
 * append to, the page info, the category map (name to videoType, filled on the first page) and
 * whether this is the first page.
 */
class SearchRequest extends BaseRequest {

    SearchRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/search";
    }

    @Override
    protected void putParams(Map<String, String> params) {
    }

    @Override
    protected int parse(int code, String message, String content, Object... outputs) throws JSONException {
        // A non-zero code returns before any output is touched.
        if (code != 0) {
            return code;
        }
        JSONObject json = new JSONObject(content);
        JSONArray list = json.getJSONArray("list");
        // Items are appended to the caller's list, so successive pages accumulate in it.
        for (int i = 0; i < list.length(); i++) {
            JSONObject v = list.getJSONObject(i);
            SearchItem item = new SearchItem();
            item.setVideoId(v.optString("videoId"));
            item.setTitle(v.optString("videoTitle"));
            item.setImageUrl(v.optString("videoImage"));
            item.setAlbumId(v.optString("ablumId"));
            item.setChannelId(v.optString("videoChannelId"));
            item.setShareUrl(v.optString("videoShareUrl"));
            item.setDescription(v.optString("videoDesc"));
            // optInt gives 0 when detailType is missing.
            item.setDetailType(v.optInt("detailType"));
            item.setDownloadPlatform(v.optString("downloadPlatform"));
            ((List<SearchItem>) outputs[0]).add(item);
        }
        // A missing page object throws JSONException after the items have already been appended.
        JSONObject page = json.getJSONObject("page");
        ((PageInfo) outputs[1]).setCurrentPage(page.optInt("currentPage"));
        ((PageInfo) outputs[1]).setTotalPage(page.optInt("totalPage"));
        // Categories are read only for the first page; outputs[3] must be a non-null Boolean,
        // since unboxing null throws.
        if ((Boolean) outputs[3]) {
            JSONArray types = json.optJSONArray("types");
            // The types array is optional; when absent the map is left as is, and a repeated name
            // keeps the last videoType.
            for (int i = 0; types != null && i < types.length(); i++) {
                ((Map<String, String>) outputs[2]).put(types.getJSONObject(i).optString("name"),
                        types.getJSONObject(i).optString("videoType"));
            }
        }
        return 0;
    }
}
