/*
 * Callback that receives the PullToRefreshBase view, its new RefreshState and the RefreshMode
 * direction.
 */
package com.letv.autoapk.ui.discover.view;

import android.view.View;

public interface OnStateChangedListener<V extends View> {

    public void onStateChanged(PullToRefreshBase<V> refreshView, RefreshState state, RefreshMode direction);

}
