/*
 * Sizes the player container from the orientation current when updateLayout is called; nothing
 * here reacts to a rotation, so the call must be repeated after one to resize.
 */
package com.letv.autoapk.ui.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/** Holds the video and its control layers: 16:9 across the width in portrait, the whole screen in landscape. */
public class PlayerContainerLayout extends RelativeLayout {

    public PlayerContainerLayout(Context context) {
        super(context);
    }

    public PlayerContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateLayout() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params there is nothing to resize, so the call does nothing.
        if (params == null) {
            return;
        }
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Example: a 1080-pixel-wide screen in portrait gives 1080 * 9 / 16 = 607 pixels, the
        // integer division dropping the fraction.
        params.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : getResources().getDisplayMetrics().widthPixels * 9 / 16;
        setLayoutParams(params);
    }
}
