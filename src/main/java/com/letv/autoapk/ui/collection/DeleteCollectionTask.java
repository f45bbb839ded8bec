/*
 * Deletes the selected favorites. It removes them through the local DAO and from the fragment's
 * in-memory list, then asks CollectionUploader to delete them and returns that call's code. A code
 * of 0 refreshes the fragment; any other non-null code shows a failure toast.
 */
package com.letv.autoapk.ui.collection;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.dao.CollectionRecordInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 删除收藏列表
 *
 */
class DeleteCollectionTask extends AsyncLoadTask {

    final FavoritesFragment collectionFragment;

    /**
     * The records picked in edit mode, passed in through a raw HashSet parameter.
     */
    HashSet<CollectionRecordInfo> selectedRecords;

    DeleteCollectionTask(FavoritesFragment collectionFragment, HashSet selectedRecords,
            Fragment fragment) {
        super(fragment);
        this.collectionFragment = collectionFragment;
        this.selectedRecords = selectedRecords;
    }

    /** 删除收藏结果处理 **/
    @Override
    protected void onResult(Object result) {
        onDeleteResult((Integer) result);
    }

    @Override
    protected Object doBackground() {
        return deleteSelected();
    }

    /** 删除结果处理 **/
    protected void onDeleteResult(Integer result) {
        // A null result means deleteSelected stopped early because there was no delete button, so
        // nothing is shown.
        if (result != null) {
            if (result == 0) {
                collectionFragment.refreshAfterDelete();
            } else {
                collectionFragment.activity.showToast("删除失败", Toast.LENGTH_SHORT);
            }
        }
    }

    /** 删除选中的收藏记录 **/
    protected Integer deleteSelected() {
        // Without a delete button the task does nothing and returns null.
        if (collectionFragment.deleteButton == null) {
            return null;
        }
        // The local removal happens only when a DAO exists, and it runs before the upload call,
        // whatever that call returns.
        if (selectedRecords != null && collectionFragment.dao != null) {
            List<CollectionRecordInfo> deleteList = new ArrayList<CollectionRecordInfo>();
            // The set is copied into a list because dao.delete and removeAll are given a List
            // here.
            deleteList.addAll(selectedRecords);
            collectionFragment.dao.delete(deleteList);
            collectionFragment.records.removeAll(deleteList);
        }
        List<CollectionRecordInfo> list = new LinkedList<CollectionRecordInfo>();
        list.addAll(selectedRecords);
        // The returned code decides the outcome in onDeleteResult: for example, 0 leads to
        // refreshAfterDelete.
        return CollectionUploader.deleteCollections(collectionFragment.activity, list);
    }

}
