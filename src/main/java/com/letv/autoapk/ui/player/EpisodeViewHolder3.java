package com.letv.autoapk.ui.player;

import android.widget.ImageView;
import android.widget.TextView;

import com.letv.autoapk.widgets.NetImageView;

/**
 * Row view references, kept in the row's tag so recycled rows skip findViewById.
 */
class EpisodeViewHolder3 {

    final EpisodeAdapter2 owner;
    NetImageView cover;
    TextView title;
    TextView subtitle;
    TextView info;
    TextView badge;
    ImageView checkIcon;

    public EpisodeViewHolder3(EpisodeAdapter2 owner) {
        this.owner = owner;
    }
}
