package com.letv.autoapk.ui.avatar;

import android.content.Context;

import com.letv.autoapk.base.net.BaseRequest;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.gifloader.RequestParams2;

import java.util.Map;

/**
 * Request to /changePassword. The server's response code is returned as is.
 */
class ChangePasswordRequest extends BaseRequest{

	public ChangePasswordRequest(Context context) {
		super(context);
	} 

	@Override
	protected String getApiPath() {
		return "/changePassword";
	}

	@Override
	protected void addParams(Map<String, String> params) {
	}

	@Override
	protected void prepareParams(RequestParams2 entity) {
		super.prepareParams(entity);
		// The auth token is added on top of the base parameters.
		entity.addParam("authtoken", UserHelper.getAuthToken(context));
	}

	@Override
	protected int handleResponse(int responseCode, String jsonString,
			String url, Object[] data) {
		// The body is not parsed. Callers read only the code, where 0 means success.
		return responseCode;
	}

}
