/*
 * Static access to the signed-in user, kept as one serialized UserInfo under the cache key
 * "userinfo"; each getter reads it again and returns null when nothing is stored.
 */
package com.letv.autoapk.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.utils.CacheUtils;

public class UserHelper {
	private static final String USER_INFO = "userinfo";

	public static UserInfo getUserInfo(Context context) {
		return (UserInfo) CacheUtils.readObject(context, USER_INFO);
	}

	public static void saveUserInfo(Context context, UserInfo user) {
		CacheUtils.save(context, USER_INFO, user);
	}

	/** Forgets the signed-in user. */
	public static void logout(Context context) {
		CacheUtils.delete(context, USER_INFO);
		// Clears the login flag too, since isLoggedIn reads that preference and not the cached
		// user.
		MyApplication.getInstance().putBoolean("isLogin", false);
	}

	public static String getUserId(Context context) {
		UserInfo user = getUserInfo(context);
		return user == null ? null : user.getUserId();
	}

	public static String getToken(Context context) {
		UserInfo user = getUserInfo(context);
		return user == null ? null : user.getToken();
	}

	public static String getNickname(Context context) {
		UserInfo user = getUserInfo(context);
		return user == null ? null : user.getNickname();
	}

	public static String getAvatarUrl(Context context) {
		String userId = getUserId(context);
		// The avatar URL is stored per user under "iconUrl" plus the user id, so user 42 reads
		// "iconUrl42".
		return userId == null ? null : MyApplication.getInstance().getString("iconUrl" + userId);
	}

	public static boolean isValidPassword(String password) {
		// Accepts 6 to 16 characters: "abc123" (6) passes, a 17-character string fails.
		return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 16;
	}
}
