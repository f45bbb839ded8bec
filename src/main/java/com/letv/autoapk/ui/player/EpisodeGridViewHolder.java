/*
 * EpisodeGridAdapter.getItemView creates one per inflated row and fills button and previewLabel
 * right after construction.
 */
package com.letv.autoapk.ui.player;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds the row's views and is stored as the convert view's tag for reuse.
 */
class EpisodeGridViewHolder {
    final EpisodeGridAdapter adapter;
    Button button;
    TextView previewLabel;
    
    public EpisodeGridViewHolder(EpisodeGridAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
