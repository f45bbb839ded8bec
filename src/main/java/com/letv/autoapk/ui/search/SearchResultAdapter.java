/*
 * Binds search results to recycled rows showing a cover and title, and launches the player for a
 * tapped row. The row's tag carries its SearchItem from getView to onClick, and the adapter itself
 * is the one click listener for every row.
 */
package com.letv.autoapk.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.ui.player.PlayerLauncher;
import com.letv.autoapk.widgets.NetImageView;

import java.util.List;

/**
 * Rows of search results: cover and title. A tap plays the result.
 */
class SearchResultAdapter extends BaseAdapter implements View.OnClickListener {

    private final List<SearchItem> items;
    private final Context context;

    SearchResultAdapter(List<SearchItem> items, Context context, SearchResultFragment fragment) {
        // The caller's list is kept itself, not copied, so items added later appear once the
        // adapter is notified.
        this.items = items;
        this.context = context;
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
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.search_result_item, parent, false);
            // A recycled row keeps this listener, so it is set only when the row is first
            // inflated.
            view.setOnClickListener(this);
        }
        SearchItem item = items.get(position);
        NetImageView cover = (NetImageView) view.findViewById(R.id.search_result__item_img);
        // The default cover shows while the image loads and when loading fails.
        cover.setDefaultImageResId(R.drawable.default_cover);
        cover.setErrorImageResId(R.drawable.default_cover);
        cover.setImageUrl(item.getImageUrl(), context);
        ((TextView) view.findViewById(R.id.search_result__title)).setText(item.getTitle());
        // Set on every bind, so a recycled row plays the item it now shows, not the one it was
        // first built for.
        view.setTag(item);
        return view;
    }

    @Override
    public void onClick(View v) {
        PlayerLauncher.launch(context, (SearchItem) v.getTag());
    }
}
