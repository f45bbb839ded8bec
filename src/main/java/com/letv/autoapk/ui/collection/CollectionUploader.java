/*
 * Adds or removes favourites on the server for a list of records. Both directions go through send,
 * which joins the records' video ids with commas, adds the user id and tenant id, and posts them
 * to the given path. It uses a one-off BaseRequest whose parse returns the server code unchanged.
 * The constructor keeps nothing, so each call uses the activity passed to it.
 */
package com.letv.autoapk.ui.collection;

import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.base.net.BaseRequest;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.CollectionRecordInfo;
import com.letv.autoapk.ui.player.FavoriteService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds favourites to the user's list on the server (/addCollects) or removes them
 * (/deleteCollects). Both block; 0 means done.
 */
public class CollectionUploader implements FavoriteService {

	public CollectionUploader(BaseActivity activity) {
	}

	public int upload(BaseActivity activity, List<CollectionRecordInfo> records) {
		return send(activity, "/addCollects", records);
	}

	public static Integer deleteCollections(BaseActivity activity, List<CollectionRecordInfo> records) {
		return send(activity, "/deleteCollects", records);
	}

	@Override
	public Integer requestAdd(BaseActivity activity, List<CollectionRecordInfo> records) {
		return upload(activity, records);
	}

	@Override
	public Integer requestRemove(BaseActivity activity, List<CollectionRecordInfo> records) {
		return deleteCollections(activity, records);
	}

	private static int send(BaseActivity activity, final String path, List<CollectionRecordInfo> records) {
		StringBuilder ids = new StringBuilder();
		for (CollectionRecordInfo record : records) {
			// The separator is added only once ids is non-empty. Example: video ids A and B give
			// "A,B"; an empty list sends an empty videoIds value.
			ids.append(ids.length() > 0 ? "," : "").append(record.getVideoId());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", UserHelper.getUserId(activity));
		params.put("tenantId", MyApplication.getInstance().getTenantId());
		params.put("videoIds", ids.toString());
		// The anonymous request adds no params of its own; everything sent comes from setParams,
		// and the token comes from UserHelper.
		return new BaseRequest(activity) {
			@Override
			protected String getPath() {
				return path;
			}

			@Override
			protected void putParams(Map<String, String> params) {
			}

			@Override
			protected String getToken() {
				return UserHelper.getToken(context);
			}

			@Override
			protected int parse(int code, String message, String content, Object... outputs) {
				// No outputs are read or written; only the code is passed back.
				return code;
			}
		}.setParams(params).request(1);
	}
}
