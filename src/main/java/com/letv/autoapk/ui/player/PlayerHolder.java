/*
 * Holds the state for one camera angle preview: its player, data source and angle index, its
 * surface, loading, status, cover and container views, and a playing flag.
 */
package com.letv.autoapk.ui.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.letv.universal.iplay.ISplayer;
import com.letv.universal.widget.ReSurfaceView;

class PlayerHolder {
    boolean playing;
    String dataSource;
    ReSurfaceView surfaceView;
    ProgressBar loadingBar;
    FrameLayout container;
    int angleIndex;
    TextView statusText;
    View coverView;
    ISplayer player;
    View placeholderView;

    final CameraAngleController owner;

    PlayerHolder(CameraAngleController controller) {
        super();
        this.owner = controller;
        // The playing flag starts as true before any state callback arrives.
        this.playing = true;
    }
}
