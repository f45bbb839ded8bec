/*
 * Connects the favorites list's pull gestures to new RefreshCollectionTask runs.
 */
package com.letv.autoapk.ui.collection;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 刷新动作
 *
 */
class RefreshListener implements OnRefreshListener2<ListView> {

    final FavoritesFragment collectionFragment;

    RefreshListener(FavoritesFragment collectionFragment) {
        this.collectionFragment = collectionFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Each pull down starts a new REFRESH task; the fragment is passed both as the favorites
        // owner and as the base task's fragment.
        new RefreshCollectionTask(collectionFragment, collectionFragment,
                RefreshCollectionTask.REFRESH).start();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Each pull up starts a new LOAD_MORE task for the next page.
        new RefreshCollectionTask(collectionFragment, collectionFragment,
                RefreshCollectionTask.LOAD_MORE).start();
    }

}
