/*
 * Request for the suggestion-report endpoint. It adds no parameters of its own, and its parse
 * returns the server's response code unchanged.
 */
package com.letv.autoapk.ui.avatar;

import android.content.Context;

import com.letv.autoapk.base.net.BaseRequest;

import java.util.Map;

class ReportSuggestionRequest extends BaseRequest{

	public ReportSuggestionRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/reportSuggestion";
	}

	@Override
	protected void putParams(Map<String, String> params) {

	}

	@Override
	protected int parse(int responseCode, String message,
			String content, Object[] data) {
		return responseCode;
	}

}
