/*
 * Pull layout for PullToRefreshBase with an arrow image and a label. It turns the arrow by the
 * pull scale, sets the label for each pull state and spins the arrow without end while refreshing.
 * reset restores the pull label, stops the spin and zeroes the rotation. The constructor calls
 * reset, so a new layout starts in that state.
 */
package com.letv.autoapk.ui.discover.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.autoapk.R;

/**
 * Pull layout with an arrow that turns with the pull and spins while refreshing.
 */
public class AnimatedLayout extends PullLayout {
    private final ImageView image;
    private final TextView text;
    private final int pullLabel;
    private final RotateAnimation spin;

    public AnimatedLayout(Context context, RefreshMode mode, Orientation scrollDirection, TypedArray attrs) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pull_layout_discover, this);
        image = (ImageView) findViewById(R.id.pull_to_refresh_image);
        text = (TextView) findViewById(R.id.pull_to_refresh_text);
        // The end layout gets the pull-up label; every other mode gets the pull label.
        pullLabel = mode == RefreshMode.PULL_FROM_END ? R.string.discover_pull_up_label : R.string.discover_pull_label;
        // Two full turns around the image's centre in 1200 ms with a linear interpolator, repeated
        // until reset clears the animation.
        spin = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setInterpolator(new LinearInterpolator());
        spin.setDuration(1200);
        spin.setRepeatCount(Animation.INFINITE);
        reset();
    }

    @Override
    void onPull(float scale) {
        // Example: scale 0.5 turns the arrow 45 degrees and scale 1, the release point, turns it
        // 90; larger pulls keep turning it.
        image.setRotation(scale * 90f);
    }

    @Override
    void pullToRefresh() {
        text.setText(pullLabel);
    }

    @Override
    void releaseToRefresh() {
        text.setText(R.string.discover_release_label);
    }

    @Override
    void refreshing() {
        text.setText(R.string.discover_refreshing_label);
        image.startAnimation(spin);
    }

    @Override
    void reset() {
        text.setText(pullLabel);
        image.clearAnimation();
        // The rotation set by onPull is a view property separate from the animation, so it has to
        // be zeroed on its own.
        image.setRotation(0);
    }
}
