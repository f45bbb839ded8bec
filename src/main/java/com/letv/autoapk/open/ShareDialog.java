/*
 * Builds one tappable row per allowed channel in initView, using the same allows rule as
 * OpenShareActivity.share. A row tap or cancel dismisses the dialog, and a row tap also passes its
 * channel to the listener.
 */
package com.letv.autoapk.open;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.dialog.BaseDialog;
import com.letv.autoapk.context.MyApplication;

/** Lists the share channels ShareConfig allows; a click hands the channel to the listener. */
public class ShareDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * Row order on screen follows this array: wx, wxqq, sina, qq, qqreduce.
	 */
	private static final int[] CHANNELS = { 3, 4, 1, 2, 5 };
	private ShareListener shareListener;

	public void setShareListener(ShareListener listener) {
		shareListener = listener;
	}

	@Override
	public int getLayoutId() {
		return R.layout.share_dialog;
	}

	@Override
	protected void initView(View root, Bundle savedInstanceState) {
		ViewGroup list = (ViewGroup) findView(R.id.share_channels);
		String[] names = getResources().getStringArray(R.array.share_channel_names);
		ShareConfig config = MyApplication.getInstance().getShareConfig();
		for (int channel : CHANNELS) {
			if (OpenShareActivity.allows(config, channel)) {
				TextView item = (TextView) getLayoutInflater().inflate(R.layout.share_dialog_item, list, false);
				// names is indexed by channel - 1, so share_channel_names needs at least five
				// entries ordered by channel number; e.g. channel 3 reads names[2].
				item.setText(names[channel - 1]);
				item.setTag(channel);
				item.setOnClickListener(this);
				list.addView(item);
			}
		}
		findView(R.id.share_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismisses first for every click. Cancel carries no tag, so it only closes the dialog.
		dismiss();
		if (v.getTag() != null && shareListener != null) {
			shareListener.onShareSelected((Integer) v.getTag());
		}
	}
}
