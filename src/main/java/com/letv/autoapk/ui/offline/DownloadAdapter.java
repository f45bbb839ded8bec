/*
 * Feeds a ListView with a flat list of DownloadItems, binding each row through an
 * OfflineItemHolder with its cover and status. In edit mode the row and its checkbox share one
 * DownloadCheckListener that toggles the item in selectedItems. Otherwise a row click goes to
 * DownloadItemClickListener, which runs a state-based download or play action. selectAll and
 * clearSelection change the whole set, redraw the rows and post message 111 to the handler.
 */
package com.letv.autoapk.ui.offline;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lecloud.download.control.DownloadCenter;
import com.letv.autoapk.R;
import com.letv.autoapk.model.DownloadItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class DownloadAdapter extends BaseAdapter {
    private boolean editMode = false;
    List<DownloadItem> items;
    /**
     * Shared with DownloadCheckListener, which adds and removes entries directly; membership
     * follows DownloadItem equality.
     */
    Set<DownloadItem> selectedItems;
    DownloadCenter downloadCenter;
    Handler handler;
    Context context;

    public DownloadAdapter(Context context, List<DownloadItem> items, Handler handler) {
        this.context = context;
        this.items = items;
        selectedItems = new HashSet<DownloadItem>();
        this.handler = handler;
        // Uses DownloadCenter, which the click listener calls for stop, resume and retry.
        downloadCenter = DownloadCenter.getInstances(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadItem item = items.get(position);
        // Only one row layout exists, so any convertView is reused as it is; a new view gets a
        // holder tag that the next getTag reads back.
        View view = convertView;
        OfflineItemHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.offline_fragment_download_item, parent, false);

            holder = new OfflineItemHolder(view, context);

            view.setTag(holder);
        }
        holder = (OfflineItemHolder) view.getTag();

        // Listeners are rebuilt on every bind, so a recycled row never acts on the item it showed
        // before.
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            DownloadCheckListener checkListener = new DownloadCheckListener(this, holder, item);
            view.setOnClickListener(checkListener);
            // Giving the checkbox the same listener sends a tap on the box through the same
            // toggle, keeping the set and the box in step.
            holder.checkBox.setOnClickListener(checkListener);
            if (selectedItems.contains(item)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
            view.setOnClickListener(new DownloadItemClickListener(this, holder, item));
        }

        holder.bindCover(item);
        // Passes null for the group list, since this adapter has no groups.
        holder.bindStatus(item, null);

        return view;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public Set<DownloadItem> getSelectedItems() {
        return selectedItems;
    }

    public int getSelectedCount() {
        return getSelectedItems().size();
    }

    /**
     * Adds every listed item, redraws and posts message 111, as the check listener also does.
     */
    public void selectAll() {
        selectedItems.addAll(items);
        notifyDataSetChanged();
        handler.sendEmptyMessage(111);
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
        handler.sendEmptyMessage(111);
    }

    /**
     * Relies on DownloadItem equality, and returns -1 when the item is not in the list.
     */
    public int indexOfItem(DownloadItem item) {
        return items.indexOf(item);
    }

    public List<DownloadItem> getItems() {
        return items;
    }

}
