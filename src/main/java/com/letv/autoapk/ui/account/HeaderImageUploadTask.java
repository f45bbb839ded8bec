package com.letv.autoapk.ui.account;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Uploads the header image in the background, then caches the icon URL from the response under a
 * per-user preference key.
 */
class HeaderImageUploadTask extends AsyncLoadTask {

    final UserInfoFragment owner;
    private String accountKey;
    private String authToken;

    HeaderImageUploadTask(UserInfoFragment owner, Fragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    protected Object doBackground() {
        return upload();
    }

    protected Void upload() {
        // If userInfo is null, accountKey and authToken stay null, so the header carries null and
        // the preference key ends in "null".
        if (owner.userInfo != null) {
            accountKey = owner.userInfo.getUserId();
            authToken = owner.userInfo.getToken();
        }

        RequestParams urlParams = new RequestParams("https://api.cloud.example/updateUserImage");
        urlParams.addBodyParameter("headerImage", owner.headerImage, null);
        urlParams.addBodyParameter("userId", UserHelper.getUserId(owner.activity));
        urlParams.addBodyParameter("tenantId", MyApplication.getInstance().getTenantId());
        urlParams.addHeader("authtoken", authToken);
        try {
            String result =x.http().postSync(urlParams, String.class);
            JSONObject json = new JSONObject(result);
            // The response nests JSON inside strings: content, then list, each parsed again. A
            // missing field yields "", which new JSONObject rejects, so nothing is saved.
            String strTmp1 = json.optString("content");
            JSONObject json1 = new JSONObject(strTmp1);
            String strTmp = json1.optString("list");
            JSONObject json2 = new JSONObject(strTmp);
            String strIconUrl = json2.optString("userIcon");
            MyApplication.getInstance().savePreference("iconUrl" + accountKey, strIconUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }
}
