/*
 * doBackground runs the clear request and onResult turns the returned code into a toast. The
 * fragment supplies both the activity used for the request and the one that shows the toast.
 */
package com.letv.autoapk.ui.history;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.letv.autoapk.base.net.BaseRequest;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Clears the user's play records on the server (/clearPlayRecords) and tells the result. The
 * local records are cleared by the caller.
 */
class ClearRecordsTask extends AsyncLoadTask {

	final PlayHistoryFragment fragment;

	ClearRecordsTask(PlayHistoryFragment fragment, Fragment owner) {
		super(owner);
		this.fragment = fragment;
	}

	@Override
	protected Object doBackground() {
		Map<String, String> params = new HashMap<String, String>();
		// userId and tenantId travel in the map given to setParams, which is why putParams below
		// adds nothing.
		params.put("userId", UserHelper.getUserId(fragment.activity));
		params.put("tenantId", MyApplication.getInstance().getTenantId());
		return new BaseRequest(fragment.activity) {
			@Override
			protected String getPath() {
				return "/clearPlayRecords";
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
				// The raw server code is returned as the result and no body is parsed; onResult
				// treats 0 as success.
				return code;
			}
		}.setParams(params).request(0);
	}

	@Override
	protected void onResult(Object result) {
		// The Integer cast needs doBackground to return an Integer: 0 shows the success text, and
		// any other code shows the failure text.
		fragment.activity.showToast((Integer) result == 0 ? "观看记录已清空" : "清空观看记录失败", Toast.LENGTH_SHORT);
	}
}
