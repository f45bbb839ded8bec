/*
 * Caches the views of one EpisodeAdapter row together with that adapter, so a recycled row can be
 * bound again without looking its views up.
 */
package com.letv.autoapk.ui.player;

import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.widgets.NetImageView;

class EpisodeViewHolder {
	final EpisodeAdapter adapter;
	NetImageView poster;
	TextView title;
	TextView subtitle;
	TextView detail;
	TextView badge;
	View selectedBar;

	EpisodeViewHolder(EpisodeAdapter adapter) {
		this.adapter = adapter;
	}
}
