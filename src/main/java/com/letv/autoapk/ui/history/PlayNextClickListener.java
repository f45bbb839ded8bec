/*
 * Built per row from the adapter and that row's record. A click starts the player through the
 * adapter's context.
 */
package com.letv.autoapk.ui.history;

import android.view.View;

import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.ui.player.PlayerLauncher;

/**
 * Handles the "next" area of a row. Launches the player with the record's video after setting its
 * link to getNextLinkUrl.
 */
class PlayNextClickListener implements View.OnClickListener {

	final PlayRecordAdapter adapter;
	PlayRecordInfo record;
	
	public PlayNextClickListener(PlayRecordAdapter adapter, PlayRecordInfo record) {
		this.adapter = adapter;
		this.record = record;
	}
	
	@Override
	public void onClick(View v) {
		// The record's display info becomes the BaseInfo handed to the player; only its link is
		// swapped before launch.
		BaseInfo video = record.getDisplayVedioInfo();
		video.setLinkUrl(record.getNextLinkUrl());
		PlayerLauncher.launch(adapter.context, video);
	}

}
