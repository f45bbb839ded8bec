/*
 * Background task that loads favorites. Logged-in users get the fragment's own loadData; otherwise
 * the records are read from the local CollectionRecordDao. On the result, it runs the base
 * handling, tells the fragment's result handler the outcome, and shows or hides the edit button.
 */
package com.letv.autoapk.ui.collection;

import android.support.v4.app.Fragment;
import android.view.View;

import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.CollectionRecordDao;

class CollectionLoadTask extends AsyncLoadTask {

    final FavoritesFragment collectionFragment;

    CollectionLoadTask(FavoritesFragment collectionFragment, Fragment fragment) {
        super(fragment);
        this.collectionFragment = collectionFragment;
    }

    /** 收藏加载结果处理 **/
    @Override
    protected void onResult(Object result) {
        // The cast matches loadCollections, which always returns a Boolean.
        onLoadResult((Boolean) result);
    }

    @Override
    protected Object doBackground() {
        return loadCollections();
    }

    /** 已登录时加载数据，未登录时读取本地收藏记录 **/
    protected Boolean loadCollections() {
        if (MyApplication.getInstance().isLoggedIn()) {
            return collectionFragment.loadData();
        } else {
            // The old list object is emptied before the field is pointed at the list findAll
            // returns.
            collectionFragment.records.clear();
            // The DAO is stored on the fragment, so later code such as deletion uses this same
            // instance.
            collectionFragment.dao = (CollectionRecordDao) MyApplication.getInstance().getDao(CollectionRecordDao.class.getName());
            collectionFragment.records = collectionFragment.dao.findAll();
            return true;
        }
    }

    /** 获取收藏结果处理 **/
    protected void onLoadResult(Boolean result) {
        // The base class result handling runs first, then the fragment's result handler is told
        // whether loading succeeded.
        super.onResult(result);
        collectionFragment.resultHandler.finishLoad(result);
        // With nothing to edit, the edit button is hidden; records loaded again show it again.
        if (collectionFragment.records.isEmpty() && collectionFragment.editButton != null) {
            collectionFragment.editButton.setVisibility(View.GONE);
        } else if (collectionFragment.editButton != null) {
            collectionFragment.editButton.setVisibility(View.VISIBLE);
        }
    }

}
