/*
 * Shows the user's favourites in a pull-to-refresh list, with an edit mode for deleting them.
 * Signed-in users get page 1 of 20 records from CollectionListRequest, and loadNextPage appends
 * further pages. Signed-out users get every record from the local DAO. Loaders fill the shared
 * records list, the adapter holds a copy set through setRecords, and selectedRecords holds the
 * rows picked while normalMode is false. Deletes go through DeleteCollectionTask when signed in;
 * when signed out they go straight to the DAO, followed by refreshAfterDelete.
 */
package com.letv.autoapk.ui.collection;

import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.base.net.PageInfo;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.CollectionRecordDao;
import com.letv.autoapk.dao.CollectionRecordInfo;
import com.letv.autoapk.ui.player.PlayerLauncher;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FavoritesFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private View rootView;
	PullToRefreshListView listView;
	CollectionAdapter<CollectionRecordInfo> adapter;
	CollectionRecordDao dao;
	List<CollectionRecordInfo> records = new LinkedList<CollectionRecordInfo>();
	TextView editButton;
	private TextView selectAllButton;
	TextView deleteButton;
	HashSet<CollectionRecordInfo> selectedRecords;
	View bottomBar;
	PageInfo pageInfo;
	private LayoutInflater inflater;
	/**
	 * When true, tapping a row plays it; when false, tapping a row toggles its selection.
	 */
	volatile boolean normalMode = true;
	private String keyword = "";
	private final int firstMode = 0x0001;
	private final int secondMode = 0x0002;
	/**
	 * Starts true and turns false at the first pause, so only resumes that follow a pause reload
	 * the list.
	 */
	private boolean needsRefresh = true;

	@Override
	protected void handleMessage(Message msg) {
		// On this message the adapter gets a fresh copy of records and the list redraws.
		if (msg.what == 65537) {
			adapter.setRecords(records);
			adapter.notifyDataSetChanged();
			listView.postInvalidate();
		}
	}

	@Override
	protected boolean hasData() {
		return records != null && !records.isEmpty();
	}

	@Override
	protected boolean loadData() {
		// Clearing first makes a reload replace the rows instead of appending to them. The request
		// writes into records and a new pageInfo, which loadNextPage later reads.
		records.clear();
		pageInfo = new PageInfo();
		CollectionListRequest collectionReq = new CollectionListRequest(activity);
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", String.valueOf(1));
		map.put("pageSize", String.valueOf(20));
		map.put("userId", UserHelper.getUserId(activity));
		map.put("tenantId", MyApplication.getInstance().getTenantId());
		// Success means only that the request returned 0, so an empty result still counts as
		// success.
		return collectionReq.setParams(map).setOutputs(new Object[] { records, pageInfo })
				.request(0) == 0;
	}

	final boolean loadNextPage() {
		boolean success = false;

		CollectionListRequest collectionReq = new CollectionListRequest(activity);
		Map<String, String> map = new HashMap<String, String>();

		// Requests the next page only while it is within totalPage; for example, page 3 of 3
		// returns false with no request. pageInfo must already be set by loadData. Results
		// append to records.
		if (pageInfo.getCurrentPage() + 1 <= pageInfo.getTotalPage()) {
			map.put("page", String.valueOf(pageInfo.getCurrentPage() + 1));
			map.put("pageSize", String.valueOf(20));
			map.put("userId", UserHelper.getUserId(activity));
			map.put("tenantId", MyApplication.getInstance().getTenantId());
			success = collectionReq.setParams(map).setOutputs(new Object[] { records, pageInfo })
					.request(0) == 0;
		}

		// Returns false when there is no next page or when the request did not return 0.
		return success;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!needsRefresh) {
			new CollectionLoadTask(this, this).prepare()
					.start();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		needsRefresh = false;
	}

	@Override
	protected void initTitleBar() {
		setTitle("收藏", getResources().getColor(R.color.white));
		setLeftIcon(R.drawable.backward, activity.dpToPx(3.0F));
		setLeftListener(new FinishActivityListener(this));
	}

	@Override
	protected View createStateView() {
		stateView = new CollectionEmptyView(this, activity);
		// When signed in, the state view loads from the server. When signed out, records becomes
		// the DAO's list at once and loading is marked finished. The dao field is assigned only on
		// this signed-out path, which is also the only path in onClick that uses it.
		if (MyApplication.getInstance().isLoggedIn()) {
			stateView.load();
		} else {
			dao = (CollectionRecordDao) MyApplication.getInstance().getDao(CollectionRecordDao.class.getName());
			records = dao.findAll();
			stateView.finishLoad(true);
		}
		return stateView;
	}

	@Override
	protected View createContentView() {
		// Builds the title button, list and adapter once. Later calls, when all three exist, only
		// rebind the current records.
		if (rootView == null || listView == null || adapter == null) {
			editButton = new TextView(activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			editButton.setGravity(Gravity.CENTER);
			editButton.setLayoutParams(layoutParams);
			editButton.setText("编辑");
			editButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
			editButton.setTextColor(getResources().getColor(R.color.title_edit_text));
			editButton.setPadding(0, 0, activity.dpToPx(15.0f), 0);
			editButton.setId(android.R.id.edit);
			setRightListener(new EditModeToggleListener(this));
			titleRightLayout.addView(editButton);

			inflater = LayoutInflater.from(activity);
			rootView = inflater.inflate(R.layout.layout_collection_list_page, null);
			bottomBar = rootView.findViewById(R.id.cb_collect_bottom_ll);
			listView = (PullToRefreshListView) rootView.findViewById(R.id.pulltorefresh_collect_list_container);
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			listView.setOnRefreshListener(new RefreshListener(this));
			// 绑定适配器
			adapter = new CollectionAdapter<CollectionRecordInfo>(activity);
			listView.setOnItemClickListener(this);
			selectAllButton = (TextView) rootView.findViewById(R.id.cb_collect_select_all_tv);
			deleteButton = (TextView) rootView.findViewById(R.id.cb_collect_delete_tv);
			selectAllButton.setOnClickListener(this);
			deleteButton.setOnClickListener(this);
			adapter.setRecords(records);
			listView.setAdapter(adapter);
		} else {
			adapter.setRecords(records);
			adapter.notifyDataSetChanged();
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the record from the row's holder rather than from position. In edit mode
		// selectedRecords must already be set, because it is used without a null check.
		CollectionRecordInfo selectedRecord = ((CollectionViewHolder) view.getTag()).record;
		if (selectedRecord != null && !normalMode) {
			if (!selectedRecords.contains(selectedRecord)) {
				selectedRecords.add(selectedRecord);
				((CollectionViewHolder) view.getTag()).checkBox.setChecked(true);
			} else {
				selectedRecords.remove(selectedRecord);
				((CollectionViewHolder) view.getTag()).checkBox.setChecked(false);
			}
			adapter.setSelectedRecords(selectedRecords);
			if (selectedRecords.size() > 0) {// 选中有效
				deleteButton.setBackgroundColor(getResources().getColor(R.color.delete_enabled));
			} else {
				deleteButton.setBackgroundColor(getResources().getColor(R.color.delete_disabled));
			}
			deleteButton.setText("删除(" + selectedRecords.size() + ")");
			// The all-selected flag follows the counts: with 3 records and 3 selected the flag
			// turns on, and unchecking one turns it off.
			if (records.size() == selectedRecords.size()) {
				adapter.setAllSelected(true);
			} else {
				adapter.setAllSelected(false);
			}
		} else if (selectedRecord != null && normalMode) {
			PlayerLauncher.launch(activity, selectedRecord.getDisplayVedioInfo());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cb_collect_select_all_tv:
			// Select-all works only when there are records and a selection set. If all rows are
			// already selected, a new empty set replaces the old one and the adapter drops its
			// reference. Otherwise the existing set is refilled with every record.
			if (records != null && records.size() > 0 && selectedRecords != null) {
				if (adapter.isAllSelected()) {
					selectedRecords = new HashSet<CollectionRecordInfo>();
					deleteButton.setText("删除(" + selectedRecords.size() + ")");
					deleteButton.setBackgroundColor(getResources().getColor(R.color.delete_disabled));
					adapter.setSelectedRecords(null);
					adapter.setAllSelected(false);
					listView.invalidate();
				} else {
					selectedRecords.clear();
					selectedRecords.addAll(records);
					deleteButton.setText("删除(" + selectedRecords.size() + ")");
					deleteButton.setBackgroundColor(getResources().getColor(R.color.delete_enabled));
					adapter.setAllSelected(true);
					listView.invalidate();
				}
			}
			break;
		case R.id.cb_collect_delete_tv:
			// When signed in, deletion is handed to DeleteCollectionTask. When signed out, each
			// record is deleted from the DAO and the page is updated at once.
			if (selectedRecords != null && selectedRecords.size() > 0) {
				if (MyApplication.getInstance().isLoggedIn()) {
					new DeleteCollectionTask(this, selectedRecords, this).prepare().start();
				} else {
					if (selectedRecords != null && selectedRecords.size() > 0) {
						for (CollectionRecordInfo selectedRecord : selectedRecords) {
							dao.delete(selectedRecord);
						}
						refreshAfterDelete();
					}
				}
			}
			break;
		}
	}

	/**
	 * Leaves edit mode after a delete. It removes the selected records, rebinds the copy, resets
	 * the buttons, starts a new empty selection and gives the list its pull mode back.
	 */
	final void refreshAfterDelete() {
		adapter.setMode(CollectionRecordInfo.Flag.NORMAL);
		bottomBar.setVisibility(View.GONE);
		// Removing before setRecords makes the adapter's new copy drop the deleted rows.
		// selectedRecords is replaced only after this step, because removeAll needs the old set.
		records.removeAll(selectedRecords);
		adapter.setRecords(records);
		listView.postInvalidate();
		
		deleteButton.setText("删除(0)");
		editButton.setText("编辑");
		activity.showToast("删除成功", Toast.LENGTH_SHORT);
		selectedRecords = new HashSet<CollectionRecordInfo>();
		normalMode = true;
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		// When nothing remains, hides the edit button and adds the empty layout over the list in
		// the state view, whose next load takes it away.
		if (records == null || records.isEmpty()) {
			editButton.setVisibility(View.GONE);
			if (stateView instanceof ViewGroup) {
				ViewGroup emptyView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_collection_list_empty, null);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				((ViewGroup) stateView).addView(emptyView, params);
			}
		}
	}
}
