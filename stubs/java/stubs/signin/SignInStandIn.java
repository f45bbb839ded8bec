// Stands in for the Weibo, QQ and WeChat sign-in SDKs: signs in as a fake identity kept on this install, one per channel.
package stubs.signin;

import android.content.Context;
import android.content.SharedPreferences;

import com.letv.autoapk.open.LoginParams;

import java.util.UUID;

public class SignInStandIn {

	/** Channels, numbered as the share channels are. */
	public static final int WEIBO = 1;
	public static final int QQ = 2;
	public static final int WECHAT = 3;
	private static final String[] NAMES = {null, "微博用户", "QQ用户", "微信用户"};

	/** The same openId and nickname each time for a channel, a new token each sign-in, valid 90 days (in seconds). */
	public static LoginParams signIn(Context context, int channel) {
		SharedPreferences preferences = context.getSharedPreferences("sign_in_stand_in", Context.MODE_PRIVATE);
		String openId = preferences.getString("open_id_" + channel, null);
		if (openId == null) {
			openId = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString("open_id_" + channel, openId).apply();
		}
		LoginParams params = new LoginParams();
		params.openId = openId;
		params.accessToken = UUID.randomUUID().toString().replace("-", "");
		params.expiresIn = 90 * 24 * 3600L;
		// Real SDKs return the account's own nickname; here it is the channel's fixed name plus
		// the openId's first four characters.
		params.nickName = NAMES[channel] + openId.substring(0, 4);
		params.iconUrl = "";
		return params;
	}
}
