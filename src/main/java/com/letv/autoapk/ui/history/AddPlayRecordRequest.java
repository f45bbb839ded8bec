/*
 * Request to the "/addPlayRecords" path that adds an authtoken header, taken from UserHelper for
 * this request's context, on top of the base headers. parse hands back the server's result code
 * unchanged.
 */
package com.letv.autoapk.ui.history;

import android.content.Context;

import com.letv.autoapk.base.net.BaseRequest;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.gifloader.RequestParams;

import java.util.Map;

public class AddPlayRecordRequest extends BaseRequest {

	public AddPlayRecordRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/addPlayRecords";
	}

	@Override
	protected void putParams(Map<String, String> paramsMap) {

	}

	@Override
	protected void addHeaders(RequestParams queryParams) {
		super.addHeaders(queryParams);
		queryParams.addHeader("authtoken", UserHelper.getToken(context));
	}

	@Override
	protected int parse(int resultCode, String resultMsg, String result,
			Object[] info) {
		// Only the raw result code is returned, and the info outputs are never filled, so a caller
		// learns success or failure and nothing else.
		return resultCode;
	}


}
