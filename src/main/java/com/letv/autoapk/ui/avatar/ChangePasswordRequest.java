/*
 * Request for the change-password endpoint. It adds an auth token header, and its parse returns
 * the server's response code unchanged.
 */
package com.letv.autoapk.ui.avatar;

import android.content.Context;

import com.letv.autoapk.base.net.BaseRequest;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.gifloader.RequestParams;

import java.util.Map;

class ChangePasswordRequest extends BaseRequest{

	public ChangePasswordRequest(Context context) {
		super(context);
	} 

	@Override
	protected String getPath() {
		return "/changePassword";
	}

	@Override
	protected void putParams(Map<String, String> params) {
	}

	@Override
	protected void addHeaders(RequestParams entity) {
		super.addHeaders(entity);
		// Added after the base class headers, with the token read from UserHelper for this
		// context.
		entity.addHeader("authtoken", UserHelper.getToken(context));
	}

	@Override
	protected int parse(int responseCode, String message,
			String content, Object[] data) {
		return responseCode;
	}

}
