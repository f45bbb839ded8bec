package com.letv.autoapk.ui.player;

import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.widgets.NetImageView;

class EpisodeViewHolder2 {
	final EpisodeAdapter adapter;
	NetImageView poster;
	TextView title;
	TextView subtitle;
	TextView detail;
	TextView badge;
	View selectedBar;

	EpisodeViewHolder2(EpisodeAdapter adapter) {
		this.adapter = adapter;
	}
}
