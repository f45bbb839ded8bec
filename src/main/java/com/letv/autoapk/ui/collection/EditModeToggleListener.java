/*
 * Toggles the favorites list between normal mode and delete (edit) mode. It flips the fragment's
 * normalMode flag and sets the edit button text, the adapter's mode, the bottom bar and the delete
 * button label, and it enables or disables pull-to-refresh to match.
 */
package com.letv.autoapk.ui.collection;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.ActionListener;
import com.letv.autoapk.dao.CollectionRecordInfo;
import com.letv.autoapk.dao.CollectionRecordInfo.Flag;

import java.util.HashSet;

class EditModeToggleListener implements ActionListener {

    final FavoritesFragment collectionFragment;

    EditModeToggleListener(FavoritesFragment collectionFragment) {
        this.collectionFragment = collectionFragment;
    }

    @Override
    public void onAction() {
        if (collectionFragment.normalMode) {

            // 当前是普通模式 切换到编辑模式
            collectionFragment.normalMode = collectionFragment.normalMode ? false : true;
            // The flip above always sets normalMode to false here, since this branch runs only
            // when it was true.
            collectionFragment.editButton.setText("取消");
            collectionFragment.adapter.setMode(Flag.DELETE);
            collectionFragment.bottomBar.setVisibility(View.VISIBLE);
            // Edit mode starts with a new empty selection, while the adapter's selection is
            // cleared with null and its select-all is turned off.
            collectionFragment.selectedRecords = new HashSet<CollectionRecordInfo>();
            collectionFragment.adapter.setSelectedRecords(null);
            collectionFragment.adapter.setAllSelected(false);
            collectionFragment.deleteButton.setBackgroundColor(collectionFragment.getResources()
                    .getColor(R.color.delete_gray));
            // The label shows the selection count, so it reads "删除(0)" on entry.
            collectionFragment.deleteButton.setText("删除" + "("
                    + collectionFragment.selectedRecords.size() + ")");
            if (collectionFragment.listView != null) {
                // Pull-to-refresh is turned off while editing so the list does not reload under
                // the selection.
                collectionFragment.listView.setMode(Mode.DISABLED);
            }
        } else {

            // 编辑模式 切换到普通模式
            collectionFragment.normalMode = collectionFragment.normalMode ? false : true;
            // In this branch the flip always sets normalMode back to true.
            collectionFragment.editButton.setText("编辑");
            collectionFragment.adapter.setMode(Flag.NORMAL);
            collectionFragment.bottomBar.setVisibility(View.GONE);
            // Normal mode keeps no selection set, so anything reading selectedRecords after this
            // must allow null.
            collectionFragment.selectedRecords = null;
            collectionFragment.deleteButton.setText("删除" + "(0)");
            if (collectionFragment.listView != null) {
                // Both pulling down to refresh and pulling up to load more are turned back on.
                collectionFragment.listView.setMode(Mode.BOTH);
            }
        }
    }

}
