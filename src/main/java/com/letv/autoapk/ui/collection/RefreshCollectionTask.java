/*
 * Pull-to-refresh task for favorites. REFRESH reloads the first page, and any other type loads the
 * next page; both happen only when a user is logged in. Afterwards it stops the refresh indicator,
 * updates the adapter on success, and limits pulling to refresh-only when no more pages remain or
 * no user is logged in.
 */
package com.letv.autoapk.ui.collection;

import android.support.v4.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;

/**
 * 收藏刷新请求
 *
 */
class RefreshCollectionTask extends AsyncLoadTask {

    final FavoritesFragment collectionFragment;

    /**
     * Passed to the constructor as refreshType: REFRESH (1) for pull-down and LOAD_MORE (2) for
     * pull-up.
     */
    public static final int REFRESH = 1;

    public static final int LOAD_MORE = 2;

    // 分页刷新类型
    private int refreshType;

    @Override
    protected void onResult(Object result) {
        onRefreshResult((Boolean) result);
    }

    @Override
    protected Object doBackground() {
        return loadRecords();
    }

    public RefreshCollectionTask(FavoritesFragment collectionFragment, Fragment fragment,
            int refreshType) {
        super(fragment);
        this.collectionFragment = collectionFragment;
        this.refreshType = refreshType;
    }

    /** 刷新结果操作 **/
    protected void onRefreshResult(Boolean result) {

        // With no list view, the result is dropped entirely.
        if (collectionFragment.listView != null) {
            collectionFragment.listView.onRefreshComplete();
            // Logged-out users only get the local records, so pull-up to load more is turned off.
            if (!MyApplication.getInstance().isLoggedIn()) {
                collectionFragment.listView.setMode(Mode.PULL_FROM_START);
            } else {
                // The page check below runs only for a LOAD_MORE whose load failed or when there
                // is no adapter.
                if (result && collectionFragment.adapter != null) {
                    collectionFragment.adapter.setRecords(collectionFragment.records);
                    collectionFragment.adapter.notifyDataSetChanged();
                } else if (refreshType == LOAD_MORE) {
                    // For example, with currentPage 3 and totalPage 3, 3 + 1 = 4 > 3, so pulling
                    // up is turned off.
                    if (collectionFragment.pageInfo.getCurrentPage() + 1 > collectionFragment.pageInfo.getTotalPage()) {
                        collectionFragment.listView.setMode(Mode.PULL_FROM_START);
                    }
                }
            }
        }
    }

    /** 获取收藏记录 **/
    protected Boolean loadRecords() {

        if (refreshType == REFRESH) {
            if (MyApplication.getInstance().isLoggedIn()) {
                return collectionFragment.loadData();
            }
        } else if (MyApplication.getInstance().isLoggedIn()) {
            // Any refreshType other than REFRESH reaches this branch, not just LOAD_MORE.
            return collectionFragment.loadNextPage();
        }
        // When no user is logged in, both types return false without loading anything.
        return false;
    }

}
