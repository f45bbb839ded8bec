/*
 * Request for the "/doSupport" path. It adds no parameters of its own, so callers supply them
 * through setParams. parse ignores the response data and passes the error code back.
 */
package com.letv.autoapk.ui.discover;

import android.content.Context;

import com.letv.autoapk.base.net.BaseRequest;

import java.util.Map;

class PraiseRequest extends BaseRequest {

	public PraiseRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/doSupport";
	}

	@Override
	protected void putParams(Map<String, String> params) {

	}
	@Override
	protected int parse(int errorCode, String apiCode, String data,
			Object[] outData) {
		return errorCode;
	}
}
