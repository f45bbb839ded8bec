/*
 * Supplies the banner pages to the ViewPager. When the pager instantiates a position, the matching
 * prebuilt view is filled with the title, brief and image of the BaseInfo that position maps to,
 * and then added to the container. Positions 0 and getCount()-1 are the extra loop pages, showing
 * the last and the first item. Image URLs ending in .gif load through the GIF cache loader and all
 * others through the bitmap loader. Clicking a page reads the BaseInfo stored as its tag and
 * passes it to PlayerLauncher.
 */
package com.letv.autoapk.ui.home;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.gifloader.BitmapMemoryCache;
import com.letv.autoapk.gifloader.GifMemoryCache;
import com.letv.autoapk.ui.player.PlayerLauncher;
import com.letv.autoapk.widgets.MyImageView;

import java.util.List;

class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {
	/**
	 * currentIndex, iv, tv and tvSub are overwritten by each instantiateItem call, so they only
	 * hold the values of the most recently instantiated page.
	 */
	private int currentIndex;
	private MyImageView iv;
	private List<View> pages;
	private Context context;
	private List<BaseInfo> items;
	private TextView tv;
	private TextView tvSub;

	public BannerPagerAdapter(Context context, List<View> pages,
			List<BaseInfo> items) {
		this.pages = pages;
		this.context = context;
		this.items = items;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		// Removes the view that instantiateItem added. The view stays in pages, so it can be
		// filled and added again when its position is instantiated later.
		container.removeView((View) obj);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// Counts the two loop pages, so with pages built by BannerViewHolder this is
		// items.size()+2.
		return this.pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Maps a pager position to an item index: 0 gives the last item, getCount()-1 the first,
		// and any other position gives position-1. With 3 items, 0 gives 2, 1 gives 0 and 4 gives
		// 0.
		if (position == 0) {
			currentIndex = items.size() - 1;
		} else if (position == getCount() - 1) {
			currentIndex = 0;
		} else {
			currentIndex = position - 1;
		}
		View view = pages.get(position);
		tv = (TextView) view.findViewById(R.id.textView1);
		tv.setText(items.get(currentIndex).getTitle());

		tvSub = (TextView) view.findViewById(R.id.textView2);
		tvSub.setText(items.get(currentIndex).getBrief());

		iv = (MyImageView) view.findViewById(R.id.imageView1);
		iv.setDefaultImageResId(R.drawable.bg_ic_default_play_640_360);
		iv.setErrorImageResId(R.drawable.bg_ic_default_play_640_360);
		String url = items.get(currentIndex).getImageUrl();
		// The extension check ignores case. A null url fails this test and goes to the bitmap
		// loader.
		if (url != null && url.toLowerCase().endsWith(".gif")) {
			iv.loadImage(url, GifMemoryCache.getLoader(context));
		} else {
			iv.loadImage(url, BitmapMemoryCache.getLoader(context));
		}
		// The item is stored as the tag so onClick can recover it from the clicked view without
		// tracking positions.
		view.setTag(items.get(currentIndex));
		// Replaces any click listener the page already had, including the one BannerViewHolder
		// set.
		view.setOnClickListener(this);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The keys returned by instantiateItem are the page views themselves.
		return arg0 == arg1;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, and restoreState ignores what it receives.
		return null;
	}

	@Override
	public void onClick(View arg0) {
		BaseInfo info = (BaseInfo) arg0.getTag();
		PlayerLauncher.launch(this.context, info);
	}
}
