/*
 * Loads the current user's profile through BaseRequest with the token from UserHelper and no extra
 * params of its own. On code 0, parse builds a UserInfo from the first entry of the response's
 * "list" array.
 */
package com.letv.autoapk.ui.avatar;

import android.content.Context;

import com.letv.autoapk.base.net.BaseRequest;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.net.UserInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's profile from /getUserInfo, appended to outputs[0]; the session token is kept.
 */
class UserInfoRequest extends BaseRequest {

	UserInfoRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/getUserInfo";
	}

	@Override
	protected void putParams(Map<String, String> params) {
	}

	@Override
	protected String getToken() {
		return UserHelper.getToken(context);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected int parse(int code, String message, String content, Object... outputs) throws JSONException {
		if (code == 0) {
			// Only index 0 is read; an empty or missing "list" throws JSONException, which parse
			// declares.
			JSONObject json = new JSONObject(content).getJSONArray("list").getJSONObject(0);
			UserInfo user = new UserInfo();
			user.setUserId(json.optString("userId"));
			user.setUserIcon(json.optString("userIcon"));
			// The token comes from local storage through getToken, not from the response.
			user.setToken(getToken());
			user.setNickname(json.optString("nickName"));
			user.setUserName(json.optString("username"));
			// optInt and optLong give 0 when "gender" or "birthday" is missing, so absent values
			// become 0, not an error.
			user.setGender(json.optInt("gender"));
			user.setBirthday(json.optLong("birthday"));
			user.setPhoneNumber(json.optString("phoneNumber"));
			((List<UserInfo>) outputs[0]).add(user);
		}
		// The server code is returned unchanged, so a nonzero code reaches the caller with
		// outputs[0] untouched.
		return code;
	}
}
