/*
 * Toggles a whole group in AlbumAdapter.selectedGroups and shows the result on the row checkbox,
 * then posts messages 111 and 112 to the handler. The key comes from the group's first item, so
 * the group list must be non-empty.
 */
package com.letv.autoapk.ui.offline;

import android.view.View;

import com.letv.autoapk.model.DownloadItem;

import java.util.List;

class GroupCheckListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    List<DownloadItem> group;
    DownloadItemHolder holder;

    /**
     * Takes a raw List; AlbumAdapter passes a value from its groups map, so the elements are
     * DownloadItems.
     */
    public GroupCheckListener(AlbumAdapter adapter, DownloadItemHolder holder, List group) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        DownloadItem currentdownloadItem = group.get(0);
        String key = currentdownloadItem.getGroupKey();
        if (adapter.selectedGroups.containsKey(key)) {
            holder.checkBox.setChecked(false);
            adapter.selectedGroups.remove(key);
        } else {
            // Stores the group list itself, not a copy made here, so getSelectedCount counts the
            // group's current size.
            adapter.selectedGroups.put(key, group);
            holder.checkBox.setChecked(true);
        }
        adapter.handler.sendEmptyMessage(111);
        adapter.handler.sendEmptyMessage(112);
    }

}
