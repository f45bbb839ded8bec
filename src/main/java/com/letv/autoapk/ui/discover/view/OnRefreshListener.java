/*
 * Callbacks that PullToRefreshBase makes when a refresh starts, passing itself:
 * onPullDownToRefresh for a pull from the start and onPullUpToRefresh for a pull from the end.
 */
package com.letv.autoapk.ui.discover.view;

import android.view.View;

/**
 * Two-way refresh callback: pull from the start or from the end of the refreshable view.
 */
public interface OnRefreshListener<V extends View> {

    public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);

}
