package com.letv.autoapk.open;

import android.content.Context;
import android.content.res.Resources;

import com.letv.autoapk.R;

/** Which share channels the tenant allows (bool resources share_wechat, share_sina, share_qq). */
public class ShareConfig {

	private final Resources resources;

	public ShareConfig(Context context) {
		resources = context.getResources();
	}

	public boolean isWechatEnabled() {
		return resources.getBoolean(R.bool.share_wechat);
	}

	public boolean isSinaEnabled() {
		return resources.getBoolean(R.bool.share_sina);
	}

	public boolean isQqEnabled() {
		return resources.getBoolean(R.bool.share_qq);
	}

	/** Channels: 1 sina, 2 qq, 3 wx, 4 wxqq, 5 qqreduce. */
	boolean isEnabled(int channel) {
		switch (channel) {
		case 1:
			return isSinaEnabled();
		case 2:
		case 5:
			return isQqEnabled();
		case 3:
		case 4:
			return isWechatEnabled();
		default:
			return false;
		}
	}
}
