/*
 * Callback handed the PullToRefreshBase view whose refresh is requested through onRefresh.
 */
package com.letv.autoapk.ui.discover.view;

import android.view.View;

public interface OnPullListener<V extends View> {

    public void onRefresh(PullToRefreshBase<V> refreshView);

}
