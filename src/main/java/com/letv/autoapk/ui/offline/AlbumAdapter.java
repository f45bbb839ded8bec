/*
 * Feeds a ListView with loose download items first and album groups after them, one row per group
 * showing that group's first item. Both row types bind through a DownloadItemHolder. In edit mode,
 * clicks toggle entries in selectedItems or selectedGroups through ItemCheckListener and
 * GroupCheckListener. Otherwise a click runs a download action or opens the group's detail screen.
 * setItems and setGroups only swap references and do not notify the list.
 */
package com.letv.autoapk.ui.offline;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lecloud.download.control.DownloadSaasCenter;
import com.letv.autoapk.R;
import com.letv.autoapk.model.DownloadItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class AlbumAdapter extends BaseAdapter {
	private boolean editMode = false;
	private List<DownloadItem> items;
	/**
	 * Maps a group key to its items; every value must be non-empty, because getView and
	 * GroupCheckListener read element 0.
	 */
	HashMap<String, List<DownloadItem>> groups;
	private List<List<DownloadItem>> groupLists;
	/**
	 * Group keys picked in edit mode, each mapped to the whole group list; group header checkboxes
	 * are read from here.
	 */
	HashMap<String, List<DownloadItem>> selectedGroups = new HashMap<String, List<DownloadItem>>();
	/**
	 * Loose items picked in edit mode; as a HashSet, membership follows DownloadItem equality.
	 */
	Set<DownloadItem> selectedItems;
	DownloadSaasCenter downloadCenter;
	Handler handler;
	Context context;

	/**
	 * Row type codes, returned by getItemViewType and stored in DownloadItemHolder.viewType so
	 * recycled rows can be matched.
	 */
	private int groupViewType = 0;
	private int itemViewType = 1;

	public AlbumAdapter(Context context, List<DownloadItem> items,
			HashMap<String, List<DownloadItem>> groups, Handler handler) {
		this.context = context;
		this.items = items;
		selectedItems = new HashSet<DownloadItem>();
		this.handler = handler;
		this.groups = groups;
		downloadCenter = DownloadSaasCenter.getInstances(context);
		// 关闭下载默认提示信息
		downloadCenter.allowShowMsg(false);
		// Snapshot of the group lists in the HashMap's iteration order, which fixes the order of
		// the group rows.
		groupLists = new ArrayList<List<DownloadItem>>(groups.values());
	}

	@Override
	public int getCount() {
		// One row per loose item plus one per group, so 3 items and 2 groups give 5 rows.
		return items.size() + groups.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions below items.size() are loose items; with 3 items, position 3 is the first
		// group row.
		if (position < items.size()) {
			return itemViewType;
		} else {
			return groupViewType;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadItem item = null;
		if (position < items.size()) {
			item = items.get(position);
		} else {
			// Rebuilt from the current map, so a map swapped in through setGroups is seen;
			// position 4 with 3 loose items picks group index 1.
			groupLists = new ArrayList<List<DownloadItem>>(groups.values());
			item = groupLists.get(position - items.size()).get(0);
			item.setSelected(true);
			Set<String> keys = groups.keySet();
		}

		DownloadItemHolder holder = null;
		View view = null;

		if (convertView != null) {
			holder = (DownloadItemHolder) convertView.getTag();
			// holder.viewType holds the view type, not the list position. A recycled view of the
			// other type is dropped and a new one is inflated.
			if (holder.viewType == getItemViewType(position)) {
				view = convertView;
			}
		}

		// When no reusable view of the right type exists, inflates the matching layout and tags it
		// with a holder that records its type.
		if (view == null) {
			if (getItemViewType(position) == groupViewType) {
				view = LayoutInflater.from(context).inflate(
						R.layout.offline_fragment_group_item, parent, false);
				holder = new DownloadItemHolder(view, context);
				holder.viewType = groupViewType;
				view.setTag(holder);
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.offline_fragment_download_item, parent, false);
				holder = new DownloadItemHolder(view, context);
				holder.viewType = itemViewType;
				view.setTag(holder);
			}
		}

		// Listeners are created again on every bind, so a recycled row never acts on the item it
		// showed before.
		if (editMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			ItemCheckListener itemCheckListener = new ItemCheckListener(this,
					holder, item);
			if (getItemViewType(position) == groupViewType) {
				view.setOnClickListener(new GroupCheckListener(this, holder,
						groups.get(item.getGroupKey())));
			} else {
				view.setOnClickListener(itemCheckListener);
			}
			// Items flagged as group headers take their checked state from selectedGroups by group
			// key; the others take it from selectedItems.
			if (item.isGroupHeader()) {
				if (selectedGroups.containsKey(item.getGroupKey())) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			} else {
				if (selectedItems.contains(item)) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			}
		} else {
			holder.checkBox.setVisibility(View.GONE);
			// Outside edit mode, a group row opens the group's detail list, and an item row runs
			// DownloadActionListener's state-based action.
			if (getItemViewType(position) == groupViewType) {
				view.setOnClickListener(new OpenDetailListener(this, groups
						.get(item.getGroupKey())));
			} else {
				view.setOnClickListener(new DownloadActionListener(this,
						holder, item));
			}
		}
		holder.bindThumbnail(item);

		// The group list is looked up by the item's key; HashMap.get gives null when groups holds
		// no such key.
		holder.bindInfo(item, groups.get(item.getGroupKey()));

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

	/**
	 * Adds up the size of every selected group, then the selected loose items, so groups of 4 and
	 * 2 plus 3 loose items give 9.
	 */
	public int getSelectedCount() {
		int groupCount = 0;
		HashMap<String, List<DownloadItem>> groups = getSelectedGroups();
		Iterator<String> iterator = groups.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			groupCount += groups.get(key).size();
		}
		return groupCount + getSelectedItems().size();
	}

	public HashMap<String, List<DownloadItem>> getSelectedGroups() {
		return selectedGroups;
	}

	/**
	 * Fills both selections, redraws the rows and posts message 111, the same message the check
	 * listeners send.
	 */
	public void selectAll() {
		selectedItems.addAll(items);
		selectedGroups.putAll(groups);
		notifyDataSetChanged();
		handler.sendEmptyMessage(111);
	}

	/**
	 * Empties both selections, redraws and posts message 111, mirroring selectAll.
	 */
	public void clearSelection() {
		selectedItems.clear();
		selectedGroups.clear();
		notifyDataSetChanged();
		handler.sendEmptyMessage(111);
	}

	public void setItems(List<DownloadItem> items) {
		this.items = items;
	}

	public List<DownloadItem> getItems() {
		return items;
	}

	public void setGroups(HashMap<String, List<DownloadItem>> groups) {
		this.groups = groups;
	}

	public HashMap<String, List<DownloadItem>> getGroups() {
		return groups;
	}

	/**
	 * Sums the members of every group plus the loose items, so groups of 5 and 1 with 2 loose
	 * items give 8.
	 */
	public int getGroupItemCount() {
		int groupCount = 0;
		HashMap<String, List<DownloadItem>> groups = getGroups();
		Iterator<String> iterator = groups.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			groupCount += groups.get(key).size();
		}
		return groupCount + getItems().size();
	}
}
