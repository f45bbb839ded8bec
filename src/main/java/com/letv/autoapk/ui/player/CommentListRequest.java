/*
 * Fetches a page of comments from /getCommentList and parses the JSON reply into outputs the
 * caller supplies. Comments are appended to the given list, never replacing it, and the given
 * PageInfo is updated with the current and total page numbers.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.text.format.DateFormat;

import com.letv.autoapk.base.net.BaseRequest;
import com.letv.autoapk.base.net.PageInfo;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.utils.ConnectionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * One page of a video's comments into outputs[0] (each followed by its replies, row type 1) and outputs[1], each with
 * its praise count and whether this client praised it.
 */
public class CommentListRequest extends BaseRequest {

	public CommentListRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/getCommentList";
	}

	@Override
	protected void putParams(Map<String, String> params) {
		params.put("clientId", ConnectionUtils.getClientId(context));
		params.put("userId", UserHelper.getUserId(context));
	}

	@Override
	protected int parse(int code, String message, String content, Object... outputs) throws JSONException {
		// A non-zero code is returned as is, and the outputs are left untouched.
		if (code != 0) {
			return code;
		}
		JSONObject json = new JSONObject(content);
		// outputs[0] must be a List and outputs[1] a PageInfo, or the casts throw. Items go after
		// whatever the list already holds, so successive pages can accumulate in one list.
		List<CommentItem> list = (List<CommentItem>) outputs[0];
		JSONArray items = json.getJSONArray("list");
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			list.add(comment(item, 0));
			JSONArray replies = item.optJSONArray("replies");
			// Replies are flattened into the same list right after their parent. For example, a
			// comment with two replies yields row types 0, 1, 1. A missing replies array adds
			// nothing.
			for (int j = 0; replies != null && j < replies.length(); j++) {
				list.add(comment(replies.getJSONObject(j), 1));
			}
		}
		JSONObject page = json.getJSONObject("page");
		PageInfo pager = (PageInfo) outputs[1];
		pager.setCurrentPage(page.getInt("currentPage"));
		pager.setTotalPage(page.getInt("totalPage"));
		return 0;
	}

	static CommentItem comment(JSONObject json, int rowType) {
		CommentItem item = new CommentItem();
		item.setRowType(rowType);
		item.setCommentId(json.optString("commentId"));
		item.setTitle(json.optString("content"));
		item.setName(json.optString("replyName"));
		item.setPraiseCount(json.optInt("supportCount"));
		// Only exactly 1 counts as praised; a missing field reads as 0.
		item.setPraised(json.optInt("hasSupport") == 1);
		// The time is treated as epoch milliseconds. A missing field gives 0, which formats as the
		// start of the epoch in local time.
		item.setSubtitle(DateFormat.format("yyyy-MM-dd HH:mm", json.optLong("time")).toString());
		CommentAuthor author = new CommentAuthor();
		author.setTitle(json.optString("userName"));
		author.setImageUrl(json.optString("userIcon"));
		item.setAuthor(author);
		return item;
	}
}
