/*
 * Binds the discover list: each PraiseItem becomes a row with an image, title, description and
 * three text controls for share, praise and download, and one click listener dispatches on the
 * tapped view's id. Binding stores on each control the object its click needs, so onClick reads
 * state from view tags rather than positions. A praise tap starts SupportTask and updates the row
 * at once; a share tap opens ShareDialog with ShareTargetListener; a download tap goes to
 * PlayerLauncher with the DownloadSaasCenter obtained here. The items list belongs to the caller,
 * which changes it and calls notifyDataSetChanged.
 */
package com.letv.autoapk.ui.discover;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lecloud.download.control.DownloadSaasCenter;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.base.dialog.BaseDialog;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.open.OpenShareActivity;
import com.letv.autoapk.open.ShareDialog;
import com.letv.autoapk.ui.player.PlayerLauncher;
import com.letv.autoapk.widgets.NetImageView;

import java.util.ArrayList;

class DiscoverAdapter extends BaseListAdapter implements android.view.View.OnClickListener
{

	@Override
	public Object getItem(int arg0)
	{
		return getItemAt(arg0);
	}

	DiscoverAdapter(BaseActivity activity, Fragment fragment, ArrayList<PraiseItem> items)
	{
		// One download center is used for the activity, with its own messages turned off for this
		// list.
		downloadCenter = DownloadSaasCenter.getInstances(activity);
		downloadCenter.allowShowMsg(false);
		this.activity = activity;
		this.items = items;
		inflater = LayoutInflater.from(activity);
		this.fragment = fragment;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	public PraiseItem getItemAt(int i)
	{
		return (PraiseItem) items.get(i);
	}

	/**
	 * Row ids are just positions, so they are not stable when the list changes.
	 */
	public long getItemId(int i)
	{
		return (long) i;
	}

	@Override
	protected View getItemView(final int position, View view, ViewGroup parent)
	{
		ItemViewHolder holder = null;
		if (view == null)
		{
			view = LayoutInflater.from(activity).inflate(R.layout.item_discover_view, null);
			holder = new ItemViewHolder();
			// Holder field names differ from the layout ids: shareView is tv_item_explore_title,
			// praiseView is tv_item_explore_author and downloadView is
			// tv_item_explore_releasedate, which is why onClick handles sharing, praise and
			// download under those ids.
			holder.shareView = (TextView) view.findViewById(R.id.tv_item_explore_title);
			holder.praiseView = (TextView) view.findViewById(R.id.tv_item_explore_author);
			holder.downloadView = (TextView) view.findViewById(R.id.tv_item_explore_releasedate);
			holder.photoView = (NetImageView) view.findViewById(R.id.iv_item_explore_icon);
			holder.titleView = (TextView) view.findViewById(R.id.tv_item_explore_good);
			holder.descView = (TextView) view.findViewById(R.id.tv_item_explore_remark);
			holder.photoView.setErrorImageResId(R.drawable.error_load_video);
			holder.photoView.setDefaultImageResId(R.drawable.error_load_video);
			view.setTag(holder);
		}
		else
		{
			holder = (ItemViewHolder) view.getTag();
		}

		PraiseItem praiseItem = items.get(position);
		BaseInfo info = praiseItem.getInfo();
		// Tag contract used by onClick: photo, share and download views hold the BaseInfo; the praise
		// view holds the PraiseItem.
		holder.photoView.setTag(info);
		// setupImage replaces the error_load_video defaults set when the row was built, so every
		// bound row shows default_1_1 while loading or on error.
		setupImage(holder.photoView);
		holder.photoView.setImageUrl(info.getImageUrl(), activity);
		holder.titleView.setText(info.getTitle());
		holder.descView.setText(info.getDescription());
		holder.shareView.setTag(info);
		// This video id tag is replaced by the BaseInfo further down before the row is returned,
		// so onClick casts a BaseInfo for this view.
		holder.downloadView.setTag(info.getVideoId());
		Drawable praiseIcon = activity.getResources().getDrawable(R.drawable.praise_normal);
		if (praiseItem.isSupported())
		{
			praiseIcon = activity.getResources().getDrawable(R.drawable.praise_click);
		}
		// setCompoundDrawables draws nothing without bounds, hence setBounds to the drawable's
		// minimum size.
		praiseIcon.setBounds( 0, 0, praiseIcon.getMinimumWidth(), praiseIcon.getMinimumHeight());
		holder.praiseView.setCompoundDrawables(praiseIcon, null, null, null);
		holder.praiseView.setText(PlayerLauncher.formatCount(praiseItem.getSupportCount()));
		holder.praiseView.setTag(praiseItem);
		holder.photoView.setOnClickListener(this);
		holder.shareView.setOnClickListener(this);
		holder.downloadView.setOnClickListener(this);
		holder.downloadView.setTag(info);
		holder.praiseView.setOnClickListener(this);

		// VR content gets its own download icon
		if (info.getDownloadPlatform() != null && info.getDownloadPlatform().contains("104002")){
			Drawable download = activity.getResources().getDrawable(R.drawable.download_vr);
			download.setBounds(0, 0, download.getMinimumWidth(), download.getMinimumHeight());
			holder.downloadView.setCompoundDrawables(download, null, null, null);
		} else {
			Drawable download = activity.getResources().getDrawable(R.drawable.download_2d);
			download.setBounds(0, 0, download.getMinimumWidth(), download.getMinimumHeight());
			holder.downloadView.setCompoundDrawables(download, null, null, null);
		}
		return view;
	}

	@Override
	public void onClick(View v)
	{
		// Network state is read once per tap; only share and praise stop when offline, while
		// opening the player and downloading go ahead.
		boolean isNoNet = PlayerLauncher.isNoNetwork(activity);
		switch (v.getId())
		{
			case R.id.iv_item_explore_icon:
				BaseInfo base = (BaseInfo) v.getTag();
				PlayerLauncher.launch(activity, base);
				break;
			case R.id.tv_item_explore_title:
				if (isNoNet) return;
				// Sharing needs an OpenShareActivity host, a BaseInfo tag and sharing enabled in
				// the app's share config; otherwise the tap does nothing or shows a toast.
				if (!(activity instanceof OpenShareActivity)) return;
				BaseInfo shareInfo = (BaseInfo) v.getTag();
				if (shareInfo == null) {
					return;
				}
				if (!MyApplication.getInstance().getShareConfig().isShareEnabled()) {
					activity.showToast("敬请期待", Toast.LENGTH_SHORT);
					return;
				}
				OpenShareActivity shareActivity = (OpenShareActivity) activity;

				ShareDialog shareDialog = new ShareDialog();
				shareDialog.setShareListener(new ShareTargetListener(this, shareActivity, shareInfo));
				BaseDialog.show(shareActivity.getSupportFragmentManager(), shareDialog);
				break;
			case R.id.tv_item_explore_releasedate:

				PlayerLauncher.download(activity,(BaseInfo) v.getTag(), downloadCenter, true);
				break;

			case R.id.tv_item_explore_author:
				if (isNoNet) return;
				PraiseItem item = (PraiseItem) v.getTag();
				// A second tap on an item already praised shows a message instead of sending
				// again.
				if (item.isSupported())
				{
					activity.showToast(R.string.praise_already, Toast.LENGTH_SHORT);
					return;
				}
				SupportTask task = new SupportTask(this, fragment, item);
				task.start();
				// The row changes before the request result is known: the icon switches and the
				// count shows one more than the stored value, e.g. supportCount 41 displays
				// formatCount(42), while getSupportCount stays 41.
				if (!item.isSupported())
				{
					Drawable like = activity.getResources().getDrawable(R.drawable.praise_click);
					like.setBounds(0, 0, like.getMinimumWidth(), like.getMinimumHeight());
					((TextView) v).setCompoundDrawables(like, null, null, null);
					((TextView) v).setText(PlayerLauncher.formatCount(item.getSupportCount() + 1));
					item.setSupported(true);
				}
				break;
		}
	}

	/**
	 * Called on every bind, this overrides the placeholder and error images with default_1_1.
	 */
	void setupImage(NetImageView netImageView)
	{
		netImageView.setDefaultImageResId(R.drawable.default_1_1);
		netImageView.setErrorImageResId(R.drawable.default_1_1);
	}

	private LayoutInflater inflater;
	private ArrayList<PraiseItem> items;
	BaseActivity activity;
	private Fragment fragment;
	DownloadSaasCenter downloadCenter;

}
