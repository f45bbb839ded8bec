/*
 * The static helpers start ContainerActivity with PlayHistoryFragment and read the newest local
 * record from the shared PlayedRecordDao. uploadRecords serialises every local record into one
 * JSON array sent as the records parameter. loadRecords fetches the first page of server records
 * into a fresh list. Instances keep no state.
 */
package com.letv.autoapk.ui.history;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Opens the play history, gives the last record played, and at login uploads the local records and
 * loads the server's. The login calls run off the UI thread.
 */
public class PlayHistoryManager {

	/**
	 * The owner fragment is not stored, so every instance behaves the same.
	 */
	public PlayHistoryManager(Fragment owner) {
	}

	public static void launch(Context context) {
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtra("fragmentname", PlayHistoryFragment.class.getName());
		context.startActivity(intent);
	}

	private static PlayedRecordDao dao() {
		// The DAO is looked up by class name in the application on each call; the cast assumes
		// that name maps to a PlayedRecordDao.
		return (PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName());
	}

	/** The record played last, or null when there is none. */
	public static PlayRecordInfo getCurrentRecord() {
		List<PlayRecordInfo> records = dao().findAll();
		// Taking index 0 relies on findAll putting the most recently played record first; an empty
		// table gives null.
		return records.isEmpty() ? null : records.get(0);
	}

	public void uploadRecords(BaseActivity activity) {
		List<PlayRecordInfo> records = dao().findAll();
		// With no local records, no request is sent at all.
		if (records.isEmpty()) {
			return;
		}
		JSONArray array = new JSONArray();
		try {
			for (PlayRecordInfo record : records) {
				array.put(new JSONObject().put("videoId", record.getVideoId())
						.put("videoTitle", record.getVideoTitle()).put("videoImage", record.getVideoImage())
						.put("lastPlayTime", record.getLastPlayTime()).put("lastOpenTime", record.getLastOpenTime()));
			}
		} catch (JSONException e) {
			// A JSON failure on any single record drops the whole upload rather than sending a
			// partial array.
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", UserHelper.getUserId(activity));
		params.put("tenantId", MyApplication.getInstance().getTenantId());
		params.put("records", array.toString());
		new AddPlayRecordRequest(activity).setParams(params).request(1);
	}

	public List<PlayRecordInfo> loadRecords(BaseActivity activity) {
		List<PlayRecordInfo> records = new LinkedList<PlayRecordInfo>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", UserHelper.getUserId(activity));
		params.put("tenantId", MyApplication.getInstance().getTenantId());
		params.put("page", "1");
		// Only page 1, at most 20 records, is asked for. No PageInfo output is passed, so the
		// parser skips the page block.
		params.put("pageSize", "20");
		new PlayRecordListRequest(activity).setParams(params).setOutputs(records).request(0);
		// The list starts empty and only the parser adds to it, so the caller gets an empty list,
		// never null, when the server returns nothing.
		return records;
	}
}
