/*
 * Request to the /mobileLogin endpoint whose parse step turns a successful JSON response into a
 * UserInfo and appends it to the list the caller supplied. putParams adds nothing, so all
 * parameters come from what the caller sets. The refresh token is not kept on the UserInfo; it is
 * written to application storage.
 */
package com.letv.autoapk.ui.account;

import android.content.Context;
import android.text.TextUtils;

import com.letv.autoapk.base.net.BaseRequest;
import com.letv.autoapk.base.net.UserInfo;
import com.letv.autoapk.context.MyApplication;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MobileLoginRequest extends BaseRequest {
    public MobileLoginRequest(Context context) {
        super(context);
    }
    @Override
    protected String getPath() {
        return "/mobileLogin";
    }
    @Override
    protected void putParams(Map<String, String> map) {
    }
    @Override
    protected int parse(int code, String errorMsg, String body, Object[] customParams) throws JSONException {
        // Only code 0 with a non-empty body is parsed; any other code is returned unchanged and
        // the list is left untouched.
        if ((code == 0) && (!TextUtils.isEmpty(body))) {
            // customParams[0] must be the List passed through setOutputs.
            List users = (List)customParams[0];
            JSONObject result = new JSONObject(body);
            JSONArray list = result.getJSONArray("list");
            UserInfo userInfo = new UserInfo();
            // Only the first entry of "list" is read, and an empty array makes getJSONObject throw
            // JSONException.
            JSONObject json = list.getJSONObject(0);
            userInfo.setUserId(json.optString("userId"));
            userInfo.setUserIcon(json.optString("userIcon"));
            userInfo.setToken(json.optString("token"));
            userInfo.setNickname(json.optString("nickName"));
            userInfo.setBirthday(Long.valueOf(json.optLong("birthday")));
            userInfo.setGender(json.optInt("gender"));
            userInfo.setPhoneNumber(json.optString("phoneNumber"));
            MyApplication.getInstance().putString("refreshToken",json.optString("refreshToken"));
            users.add(userInfo);
        }
        return code;
    }
}
