package com.letv.autoapk.open;

import android.content.Intent;

import com.letv.autoapk.base.activity.BaseActivity;

/** An activity that can share: title, description and link go to Android's share sheet. */
public abstract class OpenShareActivity extends BaseActivity {

	public void share(int channel, String shareUrl, String title, String description, String imageUrl) {
		if (!new ShareConfig(this).isEnabled(channel)) {
			return;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, description == null ? shareUrl : description + "\n" + shareUrl);
		startActivity(Intent.createChooser(send, title));
	}
}
