package com.letv.autoapk.ui.player;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds the row's views and is stored as the convert view's tag for reuse.
 */
class EpisodeViewHolder4 {
    final EpisodeAdapter3 adapter;
    Button button;
    TextView previewLabel;
    
    public EpisodeViewHolder4(EpisodeAdapter3 adapter) {
        super();
        this.adapter = adapter;
    }
}
