/*
 * Shows the user's watch history in a pull-to-refresh list. Logged-in users get records from
 * PlayRecordListRequest in pages of 20, and loadData copies each first page into the
 * PlayedRecordDao store. Logged-out users see only what that store holds. The records list is
 * shared with PlayRecordAdapter and with ClearHistoryAction, whose confirm dialog buttons land in
 * onClick. Confirming clears the server copy when logged in, then the local store and the list.
 * onResume reloads the list from the store once both the adapter and the DAO exist.
 */
package com.letv.autoapk.ui.history;

import android.app.Dialog;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.base.net.PageInfo;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.ui.player.PlayerLauncher;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PlayHistoryFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private final int firstState = 1;
	private final int secondState = 2;
	/**
	 * Local record store. It is set in loadData, or in createStateView when logged out, so it
	 * stays null until one of them runs.
	 */
	PlayedRecordDao playedRecordDao;
	/**
	 * After setRecords the adapter holds this same list, so in-place changes such as clear() show
	 * on notifyDataSetChanged. loadData and onResume reassign it to a new list.
	 */
	List<PlayRecordInfo> records = new LinkedList<PlayRecordInfo>();
	/**
	 * Paging state that the list request fills. It is created only in loadData, which loadMore
	 * relies on.
	 */
	PageInfo pageInfo;
	PullToRefreshListView listView;
	PlayRecordAdapter adapter;
	private LayoutInflater inflater;
	private String lastUserId = "";
	/**
	 * Created by ClearHistoryAction each time it opens the dialog, and dismissed by either button
	 * in onClick.
	 */
	Dialog clearDialog;

	@Override
	protected void handleMessage(Message msg) {
		// Any message only redraws the list from the current records; its content is not read.
		adapter.notifyDataSetChanged();
		listView.postInvalidate();		
	}
	
	@Override
	protected boolean hasData() {
		return records != null && !records.isEmpty();
	}
	
	@Override
	public void onResume() {
		// The reload is skipped while either reference is still null, for example before the
		// content view or the DAO has been set up.
		if (adapter != null && playedRecordDao !=null) {
			records = playedRecordDao.findAll();
			adapter.setRecords(records);
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	protected boolean loadData() {
		playedRecordDao = (PlayedRecordDao) MyApplication
				.getInstance().getDao(PlayedRecordDao.class.getName());
		pageInfo = new PageInfo();
		PlayRecordListRequest request = new PlayRecordListRequest(activity);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userId", UserHelper.getUserId(activity));
		paramsMap.put("tenantId", MyApplication.getInstance().getTenantId());
		paramsMap.put("page", String.valueOf(1));
		paramsMap.put("pageSize", String.valueOf(20));
		// A fresh list receives the page-1 output, together with a fresh pageInfo.
		records = new LinkedList<PlayRecordInfo>();
		int flag = request.setParams(paramsMap).setOutputs(new Object[] {records,pageInfo}).request(0);
		if (flag == 0 && records != null) {
			// On success the local store is emptied and refilled with this page, saved from the
			// last record to the first.
			playedRecordDao.deleleAll();
			for (int i = records.size() - 1; i >= 0; i--) {
				playedRecordDao.save(records.get(i));
			}
		}
		// Only result code 0 counts as success.
		return flag == 0;
	}

	@Override
	protected void initTitleBar() {
		setTitle("观看记录", getResources().getColor(R.color.letv_color_ffc8c8c8));
		setLeftIcon(R.drawable.btn_selector_bg, activity.dpToPx(3));
		// The left button closes the activity, and the right button asks whether to clear the
		// history.
		setLeftListener(new FinishActivityAction(this));
		setRightIcon(R.drawable.play_record_clear, activity.dpToPx(15));
		setRightListener(new ClearHistoryAction(this));
	}

	@Override
	protected View createStateView() {
		stateView = new PlayHistoryLoadingView(this, activity);
		// When logged in, the state view drives loading. When logged out, the local store is read
		// directly and loading is marked finished, with no network request.
		if (MyApplication.getInstance().isLoggedIn()) {
			stateView.load();
		}else{
			//显示本地数据
			playedRecordDao = (PlayedRecordDao) MyApplication
					.getInstance().getDao(PlayedRecordDao.class.getName());
			records = playedRecordDao.findAll();
			stateView.finishLoad(true);
		}
		return stateView;
	}

	@Override
	protected View createContentView() {
		inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(
				R.layout.play_history_content, null);
		listView = (PullToRefreshListView) view.findViewById(R.id.play_list);
		// Mode BOTH enables both pull-down and pull-up, and both go to PlayHistoryRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PlayHistoryRefreshListener(this));
		adapter = new PlayRecordAdapter(activity);
		listView.setOnItemClickListener(this);
		adapter.setRecords(records);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row tag is the PlayRecordViewHolder the adapter set, and its record field holds the
		// entry from that row's last bind.
		PlayRecordViewHolder holder = (PlayRecordViewHolder) view
				.getTag();
		PlayRecordInfo record = holder.record;
		if (record != null) {
			BaseInfo video = record.getDisplayVedioInfo();
			PlayerLauncher.launch(activity, video);
		}
	}

	/**
	 * 加载更多
	 */
	final boolean loadMore() {
		// Needs loadData to have run, since pageInfo is created there. Asks for the next page
		// only if it is within getTotalPage, otherwise returns false with no request. Example:
		// page 2 of 3 requests page 3. Results are added into records.
		boolean result = true;
		PlayRecordListRequest request = new PlayRecordListRequest(activity);
		Map<String, String> paramsMap = new HashMap<String, String>();
		if (pageInfo.getCurrentPage() + 1 <= pageInfo.getTotalPage()) {
			paramsMap.put("page", String.valueOf(pageInfo.getCurrentPage() + 1));
			paramsMap.put("pageSize", String.valueOf(20));
			paramsMap.put("userId", UserHelper.getUserId(activity));
			paramsMap.put("tenantId", MyApplication.getInstance().getTenantId());
			if (request.setParams(paramsMap).setOutputs(new Object[] { records, pageInfo }).request(0) != 0) {
				result = false;
			}
		} else
			result = false;
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_exit_tv:
			// The server clear runs as a separate task and is not awaited. The local store and
			// list are cleared right after it starts, whatever its outcome.
			if (MyApplication.getInstance().isLoggedIn()) {
				clearRecordsOnServer();
			}
			//清空本地数据库，界面无数据显示
			playedRecordDao.deleleAll();
			// Clearing in place empties the same list the adapter holds.
			records.clear();
			adapter.setRecords(records);
			adapter.notifyDataSetChanged();
			stateView.finishLoad(true);
			clearDialog.dismiss();
			break;
		case R.id.cancel_exit_tv:
			clearDialog.dismiss();
			break;
		default:
			break;
		}		
	}
	
	public void clearRecordsOnServer() {
		// Builds a ClearRecordsTask, calls prepare and then start, and returns without waiting for
		// it.
		new ClearRecordsTask(this, this).prepare().start();
	}

}
