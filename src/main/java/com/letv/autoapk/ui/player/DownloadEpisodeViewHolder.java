/*
 * Holds one download row's views and the adapter that owns it; the adapter fills the fields when
 * it inflates a row and reads them back from the row's tag on reuse.
 */
package com.letv.autoapk.ui.player;

import android.widget.ImageView;
import android.widget.TextView;

import com.letv.autoapk.widgets.NetImageView;

/**
 * Row view references, kept in the row's tag so recycled rows skip findViewById.
 */
class DownloadEpisodeViewHolder {

    final DownloadEpisodeAdapter owner;
    NetImageView cover;
    TextView title;
    TextView subtitle;
    TextView info;
    TextView badge;
    ImageView checkIcon;

    public DownloadEpisodeViewHolder(DownloadEpisodeAdapter owner) {
        this.owner = owner;
    }
}
