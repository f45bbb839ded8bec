/*
 * Per-row view cache that PlayRecordAdapter builds and stores as the row tag. record is reset on
 * each bind, so item clicks find that row's entry.
 */
package com.letv.autoapk.ui.history;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.widgets.NetImageView;

public class PlayRecordViewHolder {

	final PlayRecordAdapter adapter;
	
	RelativeLayout container;
	NetImageView cover;
	TextView title;
	TextView progress;
	TextView dateLabel;
	RelativeLayout nextLayout;
	PlayRecordInfo record;
	
	public PlayRecordViewHolder(PlayRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
