/*
 * Uploads the avatar file held by EditProfileFragment as a multipart POST to the server's
 * updateUserImage path, reads the JSON reply, and stores the returned icon URL in application
 * storage under a key built from the user id. On success the UI step reloads the avatar view from
 * that URL; on any failure it shows a toast. The user id and token are read from owner.user at the
 * start of the background run, so owner.user must be set before start for the auth header to carry
 * a token.
 */
package com.letv.autoapk.ui.avatar;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.gifloader.BitmapMemoryCache;
import com.android.volley.toolbox.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Uploads owner.avatarFile as the new avatar. doBackground returns a Boolean, and onResult
 * hands it to onUploadResult.
 */
class AvatarUploadTask extends AsyncLoadTask {
	final EditProfileFragment owner;

	AvatarUploadTask(EditProfileFragment owner, Fragment fragment) {
		super(fragment);
		this.owner = owner;
	}

	@Override
	protected void onResult(Object result) {
		onUploadResult((Boolean) result);
	}

	/**
	 * userId and authToken are copied from owner.user when it is non-null and stay null otherwise.
	 */
	private String userId;
	private String authToken;
	private String iconUrl;
	private String alertMessage;

	@Override
	protected Object doBackground() {
		return uploadAvatar();
	}

	protected Boolean uploadAvatar() {
		try {
			if (owner.user != null) {
				userId = owner.user.getUserId();
				authToken = owner.user.getToken();
			}

			RequestParams params = new RequestParams(
					MyApplication.getInstance().getServerBaseUrl() + "/updateUserImage");
			params.setMultipart(true);
			params.addBodyParameter("headerImage", owner.avatarFile, null);
			params.addBodyParameter("userId",
					UserHelper.getUserId(owner.activity));
			params.addBodyParameter("tenantId", MyApplication.getInstance().getTenantId());
			params.addHeader("authtoken", authToken);

			String result = x.http().postSync(params, String.class);
			try {
				JSONObject jsonObject = new JSONObject(result);
				int state = jsonObject.optInt("state");
				alertMessage = jsonObject.optString("alertMessage");
				// optInt returns 0 when state is absent, so a reply without a state field is
				// handled as a success.
				if (state == 0) {
					String content = jsonObject.optString("content");
					// The reply nests JSON as strings: content holds JSON text whose list field is
					// itself JSON text carrying userIcon, so each level is parsed again, and a
					// missing level gives an empty string that throws JSONException.
					JSONObject contentObject = new JSONObject(content);
					String list = contentObject.optString("list");
					JSONObject icon = new JSONObject(list);
					iconUrl = icon.optString("userIcon");
					MyApplication.getInstance().putString("iconUrl" + userId,
							iconUrl);
				} else {
					return false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				alertMessage = null;
				return false;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	protected void onUploadResult(Boolean result) {
		if (result) {
			// The same default_avatar drawable serves as the placeholder while loading and as the
			// image on error.
			ImageLoader.ImageListener options = ImageLoader.getImageListener(
					owner.avatarView, R.drawable.default_avatar, R.drawable.default_avatar);
			BitmapMemoryCache
					.getLoader(owner.activity.getApplicationContext())
					.get(iconUrl, options);
		} else {
			// alertMessage is only kept once the response was read; earlier failures, an empty
			// message and an unreadable reply show the fallback text.
			owner.activity
					.showToast(!TextUtils.isEmpty(alertMessage) ? alertMessage : "头像上传失败，请重试",
							Toast.LENGTH_LONG);
		}
	}
}
