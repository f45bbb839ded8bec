/*
 * Binds recommendation items to grid rows that show a cover, an avatar and a title. The adapter
 * keeps the list it was given without copying, so changes the owner makes show after a notify.
 */
package com.letv.autoapk.ui.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.gifloader.BitmapMemoryCache;
import com.letv.autoapk.widgets.CircleImageView;
import com.letv.autoapk.widgets.NetImageView;

import java.util.List;

class RecommendAdapter extends BaseListAdapter {
	private Context context;
	private List<RecommendItem> items;

	public RecommendAdapter(Context context, List<RecommendItem> items) {
		this.context = context;
		this.items = items;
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
	public View getItemView(int position, View view, ViewGroup parent) {
		RecommendViewHolder holder;

		// A row is inflated and its views cached only when there is nothing to recycle. A recycled
		// row's holder comes from its tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_item_recommend, null);
			holder = new RecommendViewHolder();
			holder.coverImage = (NetImageView) view.findViewById(R.id.cover_image);
			holder.avatarImage = (CircleImageView) view.findViewById(R.id.avatar);
			holder.titleText = (TextView) view.findViewById(R.id.title);
			view.setTag(holder);
		} else {
			holder = (RecommendViewHolder) view.getTag();
		}

		RecommendItem item = items.get(position);

		// Placeholder and error images are set before each URL is applied. The avatar loads
		// through the BitmapMemoryCache loader, and the cover loads through the context.
		setAvatarDefaults(holder);
		holder.avatarImage.setImageUrl(items.get(position).getAvatarUrl(), BitmapMemoryCache.getLoader(context));
		
		setCoverDefaults(holder);
		holder.coverImage.setImageUrl(items.get(position).getCoverUrl(), context);
		
		holder.titleText.setText(items.get(position).getTitle());
		// The holder keeps the item so a row click can launch it from the tag.
		holder.item = items.get(position);
		
		return view;
	}

	void setAvatarDefaults(RecommendViewHolder holder) {
		holder.avatarImage.setDefaultImageResId(R.drawable.default_avatar);
		holder.avatarImage.setErrorImageResId(R.drawable.default_avatar);
	}
	
	void setCoverDefaults(RecommendViewHolder holder) {
		holder.coverImage.setDefaultImageResId(R.drawable.default_cover);
		holder.coverImage.setErrorImageResId(R.drawable.default_cover);
	}
}
