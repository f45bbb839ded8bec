/*
 * Builds the discover pager's pages, one per PraiseItem, and handles taps on them. instantiateItem
 * inflates a card, fills it from the item's BaseInfo and tags each button with the object that
 * onClick reads back. onClick then launches playback, starts a PraiseTask, opens a ShareDialog
 * with a ShareResultListener, or starts a download. The item list belongs to the caller and is
 * read by position, so getCount and instantiateItem follow whatever it holds.
 */
package com.letv.autoapk.ui.discover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lecloud.download.control.DownloadSaasCenter;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.base.dialog.BaseDialog;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.open.OpenShareActivity;
import com.letv.autoapk.open.ShareDialog;
import com.letv.autoapk.ui.player.PlayerLauncher;
import com.letv.autoapk.widgets.NetImageView;

import java.util.ArrayList;

class DiscoverPagerAdapter extends PagerAdapter implements View.OnClickListener{
	private LayoutInflater inflater;
	private ArrayList<PraiseItem> items;
	Context context ;
	private Fragment fragment;
	DownloadSaasCenter downloadCenter;

	DiscoverPagerAdapter(Context context, Fragment fragment,
			ArrayList<PraiseItem> items) {
		// The download center is fetched once per adapter, and allowShowMsg(false) is called on it
		// before any download tap uses it.
		downloadCenter = DownloadSaasCenter.getInstances(context);
		downloadCenter.allowShowMsg(false);
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.fragment = fragment;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The card is inflated with no parent and added to the container only after all its fields
		// and listeners are set.
		View itemView = inflater.inflate(R.layout.hot_item_discover, null);
		NetImageView photoView = (NetImageView) itemView
				.findViewById(R.id.photo1);
		TextView titleView = (TextView) itemView.findViewById(R.id.title);
		TextView authorView = (TextView) itemView.findViewById(R.id.author);
		TextView share = (TextView) itemView.findViewById(R.id.share);
		TextView download = (TextView) itemView.findViewById(R.id.download);
		TextView praise = (TextView) itemView
				.findViewById(R.id.praise);
		PraiseItem item = items.get(position);
		BaseInfo baseInfo =item.getItem();
		// The photo, share and download views are tagged with the BaseInfo, which onClick casts
		// back to play, share or download.
		photoView.setTag(baseInfo);
		setupImage(photoView);
		photoView.setImageUrl(baseInfo.getImageUrl(),context);
		titleView.setText(baseInfo.getTitle());
		authorView.setText(baseInfo.getDescription());
		share.setTag(baseInfo);
		Drawable praiseDraw = context.getResources().getDrawable(
				R.drawable.praise_normal);
		// A praised item shows the clicked icon, so a page rebuilt after a praise keeps the
		// highlighted state.
		if (item.getPraised()) {
			praiseDraw = context.getResources().getDrawable(
					R.drawable.praise_click);
		}
		// setCompoundDrawables uses each drawable's bounds as they are, so the bounds are set to
		// its minimum size first.
		praiseDraw.setBounds(0, 0, praiseDraw.getMinimumWidth(), praiseDraw.getMinimumHeight());
		praise.setCompoundDrawables(null, praiseDraw, null, null);
		praise.setText(PlayerLauncher.formatCount(item.getPraiseCount()));
		//praise tag must be praise item
		praise.setTag(item);
		photoView.setOnClickListener(this);
		share.setOnClickListener(this);
		download.setOnClickListener(this);
		download.setTag(baseInfo);
		praise.setOnClickListener(this);
		// the download icon depends on the item's restriction codes
		if(baseInfo.getDownloadPlatform()!=null&&baseInfo.getDownloadPlatform().contains("104002")){
			Drawable downloadDraw = context.getResources().getDrawable(
					R.drawable.download_vr);
			downloadDraw.setBounds(0, 0, downloadDraw.getMinimumWidth(), downloadDraw.getMinimumHeight());
			download.setCompoundDrawables(null, downloadDraw, null, null);
		}else{
			Drawable downloadDraw = context.getResources().getDrawable(
					R.drawable.download_2d);
			downloadDraw.setBounds(0, 0, downloadDraw.getMinimumWidth(), downloadDraw.getMinimumHeight());
			download.setCompoundDrawables(null, downloadDraw, null, null);
		}
		((ViewPager) container).addView(itemView);
		return itemView;
	}

	void setupImage(NetImageView view) {
		view.setDefaultImageResId(R.drawable.default_1_1);
		view.setErrorImageResId(R.drawable.default_1_1);
	}

	@Override
	public void onClick(View v) {
		// The network check runs once per tap. Photo and download taps ignore it; praise and share
		// do nothing when there is no network.
		boolean result = PlayerLauncher.isNoNetwork(context);
		switch (v.getId()) {
		case R.id.photo1:
			PlayerLauncher.launch(context,(BaseInfo) v.getTag());
			break;
		case R.id.praise:
			if (!result) {
				PraiseItem item = (PraiseItem) v.getTag();
				// Tapping an already praised item only shows a toast, so repeated taps start no
				// further PraiseTask for that item.
				if (item.getPraised()) {
					((BaseActivity) context).showToast(R.string.praise_already, Toast.LENGTH_SHORT);
					return;
				}
				// The view changes at once, without waiting for the task's result. For example, a
				// count of 40 is shown as formatCount(41) while praiseCount stays 40, and
				// setPraised(true) blocks further taps.
				new PraiseTask(this,fragment,item).start();
				if (!item.getPraised()) {
					Drawable praiseDraw = context.getResources().getDrawable(
							R.drawable.praise_click);
					praiseDraw.setBounds(0, 0, praiseDraw.getMinimumWidth(),
							praiseDraw.getMinimumHeight());
					((TextView) v).setCompoundDrawables(null, praiseDraw, null,
							null);

					((TextView) v).setText(PlayerLauncher.formatCount(
							item.getPraiseCount() + 1));
					item.setPraised(true);
				}
			}
			break;
			case R.id.share:
				// Sharing needs an OpenShareActivity context and a non-null BaseInfo tag. If
				// sharing is disabled in the share config, a toast is shown instead.
				if (!result && context instanceof OpenShareActivity) {
					BaseInfo tag = (BaseInfo) v.getTag();
					if(tag==null)return;
					final OpenShareActivity activity = (OpenShareActivity) context;
					if(!MyApplication.getInstance().getShareConfig().isShareEnabled()){
						activity.showToast("敬请期待", Toast.LENGTH_SHORT);
						return ;
					}
					ShareDialog sheet=new ShareDialog();
					// The listener keeps the BaseInfo, so the chosen action is shared with that
					// item's URL, title, description and image.
					sheet.setShareListener(new ShareResultListener(this, activity, tag));
					BaseDialog.show(activity.getSupportFragmentManager(),sheet);
				}
				break;
		case R.id.download:
			PlayerLauncher.download(context, (BaseInfo) v.getTag(), downloadCenter, true);
			break;
		default:
			break;
		}
	}

}
