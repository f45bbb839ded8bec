/*
 * Forwards the list's pull gestures to a new LoadDataTask for the fragment, passing 1 for a pull
 * down and 2 for a pull up, the same codes as the fragment's pullDownType and pullUpType.
 */
package com.letv.autoapk.ui.search;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class SearchRefreshListener implements OnRefreshListener2<ListView> {

    final SearchResultFragment fragment;

    SearchRefreshListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 1: 下拉刷新
        new LoadDataTask(fragment, 1).execute(new Void[] { null, null });
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 2: 上拉刷新
        new LoadDataTask(fragment, 2).execute(new Void[] { null, null });
    }
}
