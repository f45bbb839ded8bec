/*
 * Gates sharing on ShareConfig and otherwise hands a plain-text intent to the system chooser. The
 * channel number only decides whether sharing is allowed, not which app receives it.
 */
package com.letv.autoapk.open;

import android.content.Intent;

import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.context.MyApplication;

/** An activity that can share: title, description and link go to Android's share sheet. */
public abstract class OpenShareActivity extends BaseActivity {

	public void share(int channel, String shareUrl, String title, String description, String imageUrl) {
		if (!allows(MyApplication.getInstance().getShareConfig(), channel)) {
			return;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		// With a description the text is the description, a newline, then the URL; e.g. "Nice" and
		// "u" give "Nice\nu". A null description sends just the URL.
		send.putExtra(Intent.EXTRA_TEXT, description == null ? shareUrl : description + "\n" + shareUrl);
		startActivity(Intent.createChooser(send, title));
	}

	/** Channels: 1 sina, 2 qq, 3 wx, 4 wxqq, 5 qqreduce. */
	static boolean allows(ShareConfig config, int channel) {
		// Unknown channel numbers, including 0, return false, so share does nothing for them.
		switch (channel) {
		case 1:
			return config.isSinaEnabled();
		case 2:
		case 5:
			return config.isQqEnabled();
		case 3:
		case 4:
			return config.isWechatEnabled();
		default:
			return false;
		}
	}
}
