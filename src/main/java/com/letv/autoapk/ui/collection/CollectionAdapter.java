/*
 * Binds a list of collection records to rows that show a cover, a title and, in delete mode, a
 * checkbox. The fragment pushes a record list with setRecords, a shared selection set with
 * setSelectedRecords, a mode and an all-selected flag. Every setter except setSelectedRecords
 * redraws the list. Each row's holder keeps the record it shows, and clicks use that to find their
 * record.
 */
package com.letv.autoapk.ui.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.dao.CollectionRecordInfo;
import com.letv.autoapk.widgets.NetImageView;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

class CollectionAdapter<T> extends BaseAdapter {
	private List<CollectionRecordInfo> records = new LinkedList<CollectionRecordInfo>();
	private Context context;
	private LayoutInflater inflater;
	private CollectionRecordInfo placeholderRecord;
	private CollectionViewHolder holder;
	private HashSet<CollectionRecordInfo> selectedRecords;
	private CollectionRecordInfo.Flag mode = CollectionRecordInfo.Flag.NORMAL;
	private boolean allSelected = false;
	AbsListView.LayoutParams layoutParams;

	public CollectionAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	/**
	 * This returns the position itself, not the record. Callers read the record from the row
	 * holder's record field instead.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_collection_edit_mode, null);
			holder = new CollectionViewHolder(this);
			holder.checkBox = (CheckBox) view.findViewById(R.id.cb_collect_selected);
			holder.container = (RelativeLayout) view.findViewById(R.id.collect_list_item_container);
			holder.cover = (NetImageView) view.findViewById(R.id.collect_list_cover_image);
			holder.titleText = (TextView) view.findViewById(R.id.collect_title);
			holder.playCountText = (TextView) view.findViewById(R.id.collect_playCount_text);

			holder.cover.setDefaultImageResId(R.drawable.default_cover);
			holder.cover.setErrorImageResId(R.drawable.default_cover);

			view.setTag(holder);
		}

		holder = (CollectionViewHolder) view.getTag();
		holder.playCountText.setVisibility(View.GONE);

		// In delete mode a row is checked when every row is selected or its record is in the
		// shared set. A null set leaves rows unchecked unless allSelected is true.
		if (mode.equals(CollectionRecordInfo.Flag.DELETE)) {
			holder.checkBox.setVisibility(View.VISIBLE);
			if (allSelected || (selectedRecords != null && selectedRecords.contains(records.get(position)))) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		// Each row gets a fixed height taken from the size_240px dimension, which replaces
		// whatever params the inflated view had.
		layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				(int) context.getResources().getDimension(R.dimen.size_240px));
		holder.container.setVisibility(View.VISIBLE);
		holder.cover.setImageUrl(records.get(position).getVideoImage(), context);
		holder.titleText.setText(records.get(position).getVideoTitle());
		holder.playCountText.setText("播放  " + records.get(position).getNumber() + "次");
		holder.record = records.get(position);
		view.setLayoutParams(layoutParams);
		return view;
	}

	/**
	 * 设置数据源
	 */
	public void setRecords(List<CollectionRecordInfo> list) {
		// A null list is ignored, so the old rows stay. The cast needs a LinkedList. The clone is
		// a shallow copy, so later adds or removes on the caller's list do not show until
		// setRecords is called again.
		if (list != null) {
			this.records = (List<CollectionRecordInfo>) ((LinkedList<CollectionRecordInfo>) list).clone();
			if (list.size() > 0) {
				placeholderRecord = new CollectionRecordInfo();
			}
			notifyDataSetChanged();
		}
	}

	public void setAllSelected(boolean isAllSelectedResult) {
		allSelected = isAllSelectedResult;
		notifyDataSetChanged();
	}
	
	public boolean isAllSelected() {
		return allSelected;
	}
	
	public void setMode(CollectionRecordInfo.Flag mode) {
		this.mode = mode;
		notifyDataSetChanged();
	}
	
	/**
	 * The caller's set is kept by reference and nothing is redrawn, so later changes to that set
	 * show on the next redraw.
	 */
	public void setSelectedRecords(HashSet<CollectionRecordInfo> selectedRecords) {
		this.selectedRecords = selectedRecords;
	}
}
