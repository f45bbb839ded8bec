/*
 * Base for the pull header and footer. PullToRefreshBase calls onPull on every pulled move and one
 * state method on each state change.
 */
package com.letv.autoapk.ui.discover.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Header or footer shown while the refreshable view is pulled.
 */
public abstract class PullLayout extends FrameLayout {

    public PullLayout(Context context) {
        super(context);
    }

    /**
     * scale is the pulled distance divided by the size needed to release.
     */
    abstract void onPull(float scale);

    abstract void pullToRefresh();

    abstract void releaseToRefresh();

    abstract void refreshing();

    /**
     * Called on both layouts whenever the state returns to reset, whichever side was pulled.
     */
    abstract void reset();
}
