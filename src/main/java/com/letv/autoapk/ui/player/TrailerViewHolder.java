/*
 * Plain holder for a trailer cell's button, corner label and check icon, filled in by
 * TrailerAdapter and stored in the view's tag for reuse.
 */
package com.letv.autoapk.ui.player;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class TrailerViewHolder {

    final TrailerAdapter owner;
    Button button;
    TextView label;
    ImageView checkIcon;

    public TrailerViewHolder(TrailerAdapter owner) {
        this.owner = owner;
    }
}
