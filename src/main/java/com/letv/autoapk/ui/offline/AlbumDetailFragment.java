package com.letv.autoapk.ui.offline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lecloud.download.control.DownloadSaasCenter;
import com.lecloud.download.info.LeDownloadInfo;
import com.lecloud.download.observer.LeDownloadObserver;
import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.model.DownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One album's downloads, handed over under "album_list": the same row actions as the offline
 * list, live rows, and an edit mode that deletes the selected downloads with their files.
 */
public class AlbumDetailFragment extends BaseFragment implements View.OnClickListener {

	DownloadAdapter adapter;
	TextView editButton;
	TextView actionButton;
	View bottomBar;
	boolean editPending;
	/**
	 * Replaced by loadData and shrunk by deletes. Its DownloadItem objects are updated in place by
	 * copyInfo.
	 */
	private List<DownloadItem> items = new ArrayList<DownloadItem>();
	private ListView listView;
	private final Handler handler = new OfflineHandler(this);
	private final LeDownloadObserver downloadObserver = new AlbumDownloadObserver(this);
	private DownloadSaasCenter downloadCenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, since loadData, getContentLayout and the observer calls
		// all use it.
		downloadCenter = DownloadSaasCenter.getInstances(activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTitleBar() {
		@SuppressWarnings("unchecked")
		List<DownloadItem> album = (List<DownloadItem>) MyApplication.getInstance().get("album_list");
		// A missing or empty album gives an empty title; otherwise the first item's album name is
		// used.
		setTitle(album == null || album.isEmpty() ? "" : album.get(0).getAlbumName(), getResources().getColor(R.color.common_title));
		setLeftIcon(R.drawable.common_title_back, activity.dpToPx(3));
		setLeftListener(new OfflineFinishListener(this));
	}

	/** The album's items whose tasks are still listed, with the tasks' live values. */
	@Override
	protected boolean loadData() {
		@SuppressWarnings("unchecked")
		List<DownloadItem> album = (List<DownloadItem>) MyApplication.getInstance().get("album_list");
		List<DownloadItem> list = new ArrayList<DownloadItem>();
		// With no album_list the result is an empty list, and loadData still returns true.
		if (album != null) {
			// The outer loop runs over tasks, so rows follow the download center's order, not the
			// album's: album [A,B] with tasks [B,A] lists B then A. Album items without a task are
			// dropped.
			for (LeDownloadInfo info : downloadCenter.getDownloadInfoList()) {
				for (DownloadItem item : album) {
					// equals is called on the task's vu, so a task with a null vu would throw
					// here.
					if (info.getVu().equals(item.getVu())) {
						// copyInfo changes the album item itself, so the objects in the shared
						// album_list gain the live state too.
						list.add(copyInfo(item, info));
					}
				}
			}
		}
		items = list;
		return true;
	}

	boolean hasDownloads() {
		return !items.isEmpty();
	}

	@Override
	protected View createStateView() {
		// The state view starts loading as soon as it is created.
		stateView = new AlbumDetailStateView(this, activity);
		stateView.load();
		return stateView;
	}

	View getContentLayout() {
		// The edit button is built once and reused on later calls, so the title bar never gets a
		// second one.
		if (editButton == null) {
			editButton = new TextView(activity);
			editButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			editButton.setGravity(Gravity.CENTER);
			editButton.setText("编辑");
			editButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			editButton.setTextColor(getResources().getColor(R.color.common_detail_title_color));
			editButton.setPadding(0, 0, activity.dpToPx(15), 0);
			titleRightLayout.addView(editButton);
			setRightListener(new OfflineEditListener(this));
		}
		View view = LayoutInflater.from(activity).inflate(R.layout.fragment_offline_children, null);
		PullToRefreshListView refreshView = (PullToRefreshListView) view.findViewById(R.id.listview_offline);
		refreshView.setMode(Mode.DISABLED);
		listView = refreshView.getRefreshableView();
		adapter = new DownloadAdapter(activity, items, handler);
		refreshView.setAdapter(adapter);
		bottomBar = view.findViewById(R.id.offline_bottom_bar);
		actionButton = (TextView) view.findViewById(R.id.offline_delete);
		actionButton.setOnClickListener(this);
		view.findViewById(R.id.offline_select_all).setOnClickListener(this);
		// The observer is registered here as well as in onResume, where it is registered only once
		// the content exists.
		downloadCenter.registerDownloadObserver(downloadObserver);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.offline_select_all) {
			// Select all toggles: with 3 of 3 selected it clears the selection, and with 2 of 3 it
			// selects all.
			if (adapter.getSelectedCount() == adapter.getCount()) {
				adapter.clearSelection();
			} else {
				adapter.selectAll();
			}
		} else if (adapter.getSelectedCount() > 0) {
			for (DownloadItem item : adapter.getSelectedItems()) {
				downloadCenter.cancelDownload(item.getDownloadInfo(), true);
				items.remove(item);
			}
			// The selection is cleared only after the loop, because the loop iterates over that
			// same list.
			adapter.getSelectedItems().clear();
			adapter.setEditMode(false);
			bottomBar.setVisibility(View.GONE);
			editButton.setText("编辑");
			activity.showToast("删除成功", Toast.LENGTH_SHORT);
			if (items.isEmpty()) {
				editButton.setVisibility(View.GONE);
				stateView.finishLoad(true);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/** Message 111: the selection changed. */
	void refreshList() {
		int count = adapter.getSelectedCount();
		// The button gets the clickable color only when at least one item is selected.
		actionButton.setBackgroundColor(getResources().getColor(count > 0
				? R.color.offline_bottom_bar_delete_clickable : R.color.offline_bottom_bar_delete_nonclickable));
		// For example, 2 selected shows the delete_selected text followed by (2).
		actionButton.setText(getResources().getString(R.string.delete_selected) + "(" + count + ")");
	}

	/** The listed item of this task, brought up to date, or null. */
	DownloadItem toDownloadItem(LeDownloadInfo info) {
		// This is a linear search by vu, and the first listed match wins.
		for (DownloadItem item : items) {
			if (info.getVu().equals(item.getVu())) {
				return copyInfo(item, info);
			}
		}
		return null;
	}

	/**
	 * Copies the task's live state onto the item and returns that same item, not a copy, so every
	 * list holding it sees the update.
	 */
	private static DownloadItem copyInfo(DownloadItem item, LeDownloadInfo info) {
		item.setDownloadInfo(info);
		item.setDownloadState(info.getDownloadState());
		item.setProgress(info.getProgress());
		item.setFileLength(info.getFileLength());
		item.setFileSavePath(info.getFileSavePath());
		return item;
	}

	/** Redraws the item's row when it is on screen. */
	void refreshItem(DownloadItem item) {
		// A null item, or an adapter not built yet, gives -1 and nothing is redrawn.
		int index = item == null || adapter == null ? -1 : adapter.indexOfItem(item);
		if (index < 0) {
			return;
		}
		// Converts the adapter index to a child index: index 5 with 1 header and first visible
		// position 3 gives child 3. getChildAt returns null for rows that are off screen.
		View row = listView.getChildAt(index + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
		// Only rows whose tag is an OfflineItemHolder are redrawn.
		if (row != null && row.getTag() instanceof OfflineItemHolder) {
			((OfflineItemHolder) row.getTag()).bindStatus(item, null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A non-null adapter means getContentLayout has already run, so there is a list to update.
		if (adapter != null) {
			downloadCenter.registerDownloadObserver(downloadObserver);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The observer is removed on every pause and added back in onResume.
		downloadCenter.unregisterDownloadObserver(downloadObserver);
	}

	@Override
	protected void handleMessage(Message msg) {
	}
}
