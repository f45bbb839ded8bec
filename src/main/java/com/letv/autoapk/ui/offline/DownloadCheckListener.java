/*
 * Toggles one item's membership in DownloadAdapter's selection set and shows the result on the row
 * checkbox, then posts messages 111 and 112 to the adapter's handler.
 */
package com.letv.autoapk.ui.offline;

import android.view.View;

import com.letv.autoapk.model.DownloadItem;

class DownloadCheckListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    DownloadItem item;
    OfflineItemHolder holder;

    public DownloadCheckListener(DownloadAdapter adapter, OfflineItemHolder holder, DownloadItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The set decides which way the toggle goes, not the checkbox, so repeated clicks
        // alternate even after the row is redrawn.
        if (adapter.selectedItems.contains(item)) {
            holder.checkBox.setChecked(false);
            adapter.selectedItems.remove(item);
        } else {
            adapter.selectedItems.add(item);
            holder.checkBox.setChecked(true);
        }
        adapter.handler.sendEmptyMessage(111);
        adapter.handler.sendEmptyMessage(112);
    }

}
