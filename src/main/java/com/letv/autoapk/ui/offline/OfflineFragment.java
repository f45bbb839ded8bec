/*
 * Offline-cache screen. loadData reads the download list and joins each entry with its cached
 * DownloadItem. createContentView folds items sharing an album id into groups, hands the flat list
 * and the group map to the adapter, and registers a download observer. onResume rebuilds and
 * regroups, and onPause unregisters the observer. items and groupedItems are shared with the
 * adapter and changed in place. refreshItemView rebinds the holder of one visible row, while edit
 * mode, selection and deletion go through the adapter, with allSelected tracking the select-all
 * toggle.
 */
package com.letv.autoapk.ui.offline;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.letv.autoapk.model.DownloadItem;
import com.letv.autoapk.common.log.Analytics;
import com.letv.autoapk.utils.CacheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class OfflineFragment extends BaseFragment implements OnClickListener{

	private final String logTag="OfflineFragment";
	
	private PullToRefreshListView listView;
	private LeDownloadObserver downloadObserver;
	private Handler refreshHandler;
	private List<DownloadItem> items = new ArrayList<DownloadItem>();
	private List<LeDownloadInfo> downloadInfos;
	
	private TextView selectAllButton;
	/**
	 * Maps an album id to the items that groupItems moved out of items. The same map is given to
	 * the adapter and passed to holders by refreshItemView.
	 */
	HashMap<String, List<DownloadItem>> groupedItems = new HashMap<String, List<DownloadItem>>();
	TextView editButton;
	TextView deleteButton;
	AlbumAdapter adapter;
	/**
	 * Select-all toggle state. It is cleared on every edit-mode toggle and recomputed by
	 * refreshCountLabel.
	 */
	boolean allSelected = false;
	private int lastVisiblePosition;
	
	private DownloadSaasCenter downloadCenter;
	/**
	 * Written by indexOf and read by refreshItemView, so indexOf must run before the child offset
	 * is computed.
	 */
	private int firstVisiblePosition;
	View bottomBar;
	/**
	 * The handler and observer hold this fragment. The observer is registered in createContentView
	 * and onResume and unregistered in onPause.
	 */
	public OfflineFragment(){
		this.refreshHandler = new RefreshHandler(this);
		this.downloadObserver = new OfflineDownloadObserver(this);
	}
	
	@Override
	protected void initTitleBar() {
		setTitle("离线缓存", getResources().getColor(R.color.common_title));
		setLeftIcon(R.drawable.common_title_back, activity.dpToPx(3));
		setLeftListener(new FinishListener(this));
	}
	
	@Override
	protected boolean loadData() {
		try{
			Thread.sleep(50);
			downloadInfos = downloadCenter.getDownloadInfoList();
			// buildItems runs only for a non-empty list, so otherwise items keeps its earlier
			// contents.
			if(downloadInfos!=null&&downloadInfos.size()!=0){
				buildItems();
			}
		}catch(Exception e){}
		return true;
	}
	
	/**
	 * Rebuilds the flat list from scratch, in downloadInfos order, from the DownloadItem cached
	 * under each info's getString1() key (an info with no readable entry is skipped); the live download fields
	 * overwrite the cached ones. This does not group; groupItems must run afterwards.
	 */
	private List<DownloadItem> buildItems() {
		this.items.clear();
		for (LeDownloadInfo info : downloadInfos) {
			String gid=info.getString1();
			DownloadItem item=null;
			item = (DownloadItem) CacheUtils.readObject(activity, gid);
			if (item == null) {
				// No readable cached entry: the download is left out of the list.
				continue;
			}
			item.setProgress(info.getProgress());
			item.setVu(info.getVu());
			item.setFileName(info.getFileName());
			item.setFileSavePath(info.getFileSavePath());
			item.setFileLength(info.getFileLength());
			item.setDownloadState(info.getDownloadState());
			item.setDownloadUrl(info.getDownloadUrl());
			item.setDownloadInfo(info);
			items.add(item);
		}
		return items;
	}
	/**
	 * Matches by vu, first in the flat list and then in the album's group; a group match replaces
	 * a list match. Returns null for a null info, one without a cached entry, or no match.
	 */
	public DownloadItem findItem(LeDownloadInfo info){
		DownloadItem ret=null;
		if(info!=null){
			String gid=info.getString1();
			DownloadItem itemTmep = (DownloadItem) CacheUtils.readObject(activity, gid);
			if (itemTmep == null) {
				// Left out of the list by buildItems.
				return null;
			}
			for(int i=0;i<items.size();i++){
				if(info.getVu().equals(items.get(i).getVu())){
					ret=items.get(i);
					break;
				}
			}
			List<DownloadItem> lists=groupedItems.get(itemTmep.getAlbumId());
			if(lists!=null)
			for (DownloadItem item : lists) {
				if(info.getVu().equals(item.getVu())){
					ret=item;
					break;
				}
			}
			// The matched object is updated in place, so the adapter's list or group sees the new
			// state, and the album and video fields come from the cache entry.
			if(ret!=null){
				ret.setProgress(info.getProgress());
				ret.setFileName(info.getFileName());
				ret.setFileSavePath(info.getFileSavePath());
				ret.setFileLength(info.getFileLength());
				ret.setDownloadState(info.getDownloadState());
				ret.setDownloadUrl(info.getDownloadUrl());
				ret.setDownloadInfo(info);
				ret.setVu(info.getVu());
				ret.setAlbumId(itemTmep.getAlbumId());
				ret.setAlbumName(itemTmep.getAlbumName());
				ret.setAlbumImage(itemTmep.getAlbumImage());
				ret.setVideoImage(itemTmep.getVideoImage());
				ret.setVideoName(itemTmep.getVideoName());
			}
		}
		return ret;
	}
	@Override
	protected View createContentView() {
		this.editButton = new TextView(this.activity);
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		editButton.setGravity(Gravity.CENTER);
		editButton.setLayoutParams(editParams);
		editButton.setText("编辑");
		editButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		editButton.setTextColor(getResources().getColor(R.color.common_detail_title_color));
		editButton.setPadding(0, 0, activity.dpToPx(15), 0);
		editButton.setId(android.R.id.edit);
		setRightListener(new EditToggleListener(this));
		OfflineFragment.this.titleRightLayout.addView(editButton);
		View contentView = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.fragment_offline_children, null);
		listView = (PullToRefreshListView) contentView
				.findViewById(R.id.listview_offline);
		// Mode.DISABLED turns off pulling, so the view acts as a plain list.
		listView.setMode(Mode.DISABLED);
		// Grouping runs before the adapter is built, so the adapter starts with album members
		// folded out of items.
		groupItems();
		
		adapter = new AlbumAdapter(getActivity(), items, groupedItems, refreshHandler);
		listView.setAdapter(adapter);
		bottomBar=contentView.findViewById(R.id.offline_bottom_bar);
		this.selectAllButton = (TextView) contentView.findViewById(R.id.offline_select_all);
		this.deleteButton = (TextView) contentView.findViewById(R.id.offline_delete);
		selectAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		this.downloadCenter.registerDownloadObserver(this.downloadObserver);
		return contentView;
	}

	  public void onClick(View v)
	  {
	    switch (v.getId())
	    {
	    case R.id.offline_delete:
	      deleteSelected();
	      break;
	    case R.id.offline_select_all:
	      // The first tap selects everything through the adapter and the second clears the
	      // selection.
	      if (!this.allSelected)
	      {
	        this.allSelected = true;
	        this.adapter.selectAll();
	      }
	      else
	      {
	        this.allSelected = false;
	        this.adapter.clearSelection();
	      }
	      break;
	    }
	  }
	  
	  private void deleteSelected()
	  {
	    Set<DownloadItem> items;
	    int count = this.adapter.getSelectedCount();
	    if (count == 0)
	      return;
	    items = this.adapter.getSelectedItems();
	    // Each selected single item is cancelled and removed from the adapter's flat list.
	    for (DownloadItem item : items) {
	      this.downloadCenter.cancelDownload(item.getDownloadInfo(), true);
	      this.adapter.getItems().remove(item);
	    }
	    // For each selected group, every member is cancelled and the group is removed by its first
	    // item's album id, so a selected group list must not be empty.
	    HashMap<String, List<DownloadItem>> groups = this.adapter.getSelectedGroups();
	    for (String groupId : groups.keySet()) {
	      List<DownloadItem> groupItems = (List<DownloadItem>)groups.get(groupId);
	      for (DownloadItem item : groupItems) {
	        this.downloadCenter.cancelDownload(item.getDownloadInfo(), true);
	      }
	      this.adapter.getGroups().remove(((DownloadItem)groupItems.get(0)).getAlbumId());
	    }
	    // Both sets are cleared before refreshCountLabel, so the label shows a count of 0.
	    this.adapter.getSelectedItems().clear();
	    this.adapter.getSelectedGroups().clear();
	    refreshCountLabel();
	    // The bottom bar is hidden either way, and the list is hidden only when no items or groups
	    // remain.
	    if ((this.adapter.getItems().size() == 0) && (this.adapter.getGroups().size() == 0)) {
	      this.bottomBar.setVisibility(View.GONE);
	      this.listView.setVisibility(View.GONE);
	    } else {
	      this.bottomBar.setVisibility(View.GONE);
	      this.listView.setVisibility(View.VISIBLE);
	    }
	    this.adapter.setEditMode(false);
	    this.adapter.notifyDataSetChanged();
	    this.editButton.setText("编辑");
	    this.activity.showToast("删除成功", Toast.LENGTH_SHORT);
	    // With nothing left, the edit button is hidden and the empty-state layout is added over
	    // the root view.
	    if ((this.adapter.getItems().isEmpty()) && (this.adapter.getGroups().isEmpty())) {
	        this.editButton.setVisibility(View.GONE);
	      if ((this.rootView instanceof ViewGroup)) {
	        ViewGroup viewStub = (ViewGroup)LayoutInflater.from(this.activity).inflate(R.layout.fragment_common_loading2, null);
	        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	        ((ViewGroup)this.rootView).addView(viewStub, params);
	      }
	    }
	  }
	
	@Override
	protected void handleMessage(Message msg) {
		
	}
	
	@Override
	protected View createStateView() {
		this.stateView = new OfflineStateView(this, this.activity);
		this.stateView.load();
		return this.stateView;
	}
	
	@Override
	protected boolean hasData() {
		// Checks the raw download list, not items, so entries skipped for lacking a cache entry
		// still count as data.
		return (this.downloadInfos != null)
				&& (!this.downloadInfos.isEmpty());
	}
	
	/**
	 * Colors and labels the delete button from the selected count. allSelected is set only when
	 * that count is non-zero and equals getGroupItemCount. RefreshHandler calls this on message
	 * 111.
	 */
	protected void refreshCountLabel()
	{
	  if (this.adapter.getSelectedCount() > 0) {
	    this.deleteButton.setBackgroundColor(getResources().getColor(R.color.offline_bottom_bar_delete_clickable));
	  } else {
	    this.deleteButton.setBackgroundColor(getResources().getColor(R.color.offline_bottom_bar_delete_nonclickable));
	  }
	  this.deleteButton.setText(getResources().getString(R.string.delete_selected) + "(" + this.adapter.getSelectedCount() + ")");
	  int i = this.adapter.getSelectedCount();
	  if ((this.adapter.getGroupItemCount() == i) && (i != 0)) {
	    this.allSelected = true;
	  } else {
	    this.allSelected = false;
	  }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// Set here because loadData and createContentView both use downloadCenter.
		this.downloadCenter = DownloadSaasCenter.getInstances(activity);
		this.downloadCenter.allowShowMsg(false);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume(){
		super.onResume();
		// adapter is null until createContentView has run, so such a resume only logs. Later
		// resumes reread the list and regroup.
		if(adapter!=null){
			downloadInfos.clear();
			downloadInfos = downloadCenter.getDownloadInfoList();
			// With no downloads, the empty-state layout is added and the method returns before the
			// observer is registered again.
			if(downloadInfos==null||downloadInfos.isEmpty()){
				if ((this.rootView instanceof ViewGroup)) {
			        ViewGroup viewStub = (ViewGroup)LayoutInflater.from(this.activity).inflate(R.layout.fragment_common_loading2, null);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					((ViewGroup)this.rootView).addView(viewStub, params);
					editButton.setVisibility(View.GONE);
				}
				return;
			}
			// buildItems must run before groupItems, since grouping removes members from the list
			// built here.
			buildItems();
			groupItems();
			adapter.setItems(items);
			adapter.setGroups(groupedItems);
			adapter.notifyDataSetChanged();
			this.downloadCenter.registerDownloadObserver(this.downloadObserver);
		}
		Analytics.log(logTag,"onResume");
	}
	@Override
	public void onPause(){
		super.onPause();
		// Pairs with the registration in onResume, so the observer is attached only while the
		// fragment is resumed.
		this.downloadCenter.unregisterDownloadObserver(this.downloadObserver);
	}
	@Override
	public void onHiddenChanged(boolean hidden){
		super.onHiddenChanged(hidden);
	}
	
	/**
	 * indexOf searches only the flat list, so an item held in a group is not redrawn here.
	 */
	final void refreshItemView(DownloadItem item)
	  {
	    int position = indexOf(item);
	    if (-1 != position) {
	      ListView listView = this.listView.getRefreshableView();
	      // The child index is the position plus one minus the first visible position: position 5
	      // with first visible 3 gives child 3. Rows off screen give a null child and are skipped.
	      View itemView = listView.getChildAt(position + 1 - this.firstVisiblePosition);
	      if (itemView != null) {
	        DownloadItemHolder holder = (DownloadItemHolder)itemView.getTag();
	        if (holder != null) {
	          holder.bindInfo(item, this.groupedItems.get(item.getAlbumId()));
	        }
	      }
	    }
	  }
	  
	  protected int indexOf(DownloadItem item)
	  {
	    int i = -1;
	    if (item == null) {
	      return i;
	    }
	    // Side effect: records the visible range that refreshItemView uses for its child offset.
	    this.firstVisiblePosition = this.listView.getRefreshableView().getFirstVisiblePosition();
	    this.lastVisiblePosition = this.listView.getRefreshableView().getLastVisiblePosition();
	    for (i = 0; i < this.items.size(); i++) {
	      if (item.getVu().equals(((DownloadItem)this.items.get(i)).getVu())) {
	        return i;
	      }
	    }
	    i = -1;
	    return i;
	  }
	  // Moves items sharing an album id (other than "0") out of the list into groupedItems under that id
	  public void groupItems()
	  {
	    this.groupedItems.clear();
	    if ((this.items == null) || (this.items.isEmpty())) {
	      return;
	    }
	    for (int i = 0; i < this.items.size(); i++)
	    {
	    	List<DownloadItem> groupedItemsEach = new ArrayList<DownloadItem>();
	      boolean alreadyAddHead = false;
	      // Each match is removed at j, so j steps back to revisit the element that shifted into
	      // j.
	      for (int j = i + 1; j < this.items.size(); j++) {
	        if ((!"0".equals(((DownloadItem)this.items.get(i)).getAlbumId())) && (((DownloadItem)this.items.get(i)).getAlbumId().equals(((DownloadItem)this.items.get(j)).getAlbumId()))) {
	          DownloadItem child = (DownloadItem)this.items.remove(j);
	          groupedItemsEach.add(child);
	          alreadyAddHead = true;
	          j--;
	        }
	      }
	      // The head item joins the end of its group and is removed as well, and i steps back. Ids
	      // A,B,A,A give group A = [third, fourth, first] and the list [B]. An album with one item
	      // stays in the list.
	      if (alreadyAddHead)
	      {
	        this.groupedItems.put(((DownloadItem)this.items.get(i)).getAlbumId(), groupedItemsEach);
	        this.groupedItems.get(((DownloadItem)this.items.get(i)).getAlbumId()).add(this.items.remove(i));
	        i--;
	      }
	    }
	  }
}
