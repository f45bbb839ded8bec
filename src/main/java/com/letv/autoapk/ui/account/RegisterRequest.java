/*
 * Request for the "/mobileRegister" path. This subclass adds no parameters of its own, and on
 * success it turns the first entry of the response's "list" into a UserInfo.
 */
package com.letv.autoapk.ui.account;

import android.content.Context;
import android.text.TextUtils;

import com.letv.autoapk.base.net.BaseRequest;
import com.letv.autoapk.base.net.UserInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterRequest extends BaseRequest {

	public RegisterRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/mobileRegister";
	}

	/** 不添加任何参数 **/
	@Override
	protected void putParams(Map<String, String> params) {
	}

	@Override
	protected int parse(int code, String msg, String data, Object[] args) throws JSONException {
		// Only success (code 0) with a body is parsed. Otherwise nothing is added and code is
		// returned as is.
		if (code == 0 && !TextUtils.isEmpty(data)) {
			// The caller must pass a List<UserInfo> as the first argument; results are appended to
			// it, not written in place of it.
			@SuppressWarnings("unchecked")
			List<UserInfo> infos = (List<UserInfo>) args[0];
			JSONArray arr = new JSONObject(data).getJSONArray("list");
			UserInfo item = new UserInfo();
			// Only the first array element is read, and an empty "list" makes getJSONObject(0)
			// throw a JSONException out of parse.
			JSONObject obj = arr.getJSONObject(0);
			// The opt getters fill missing keys with defaults: an empty string for the text fields
			// and 0 for birthday and gender.
			item.setUserId(obj.optString("userId"));
			item.setUserIcon(obj.optString("userIcon"));
			item.setToken(obj.optString("token"));
			item.setNickname(obj.optString("nickName"));
			item.setBirthday(obj.optLong("birthday"));
			item.setGender(obj.optInt("gender"));
			infos.add(item);
		}
		return code;
	}

}
