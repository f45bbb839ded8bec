/*
 * Placeholder view shown by the favorites screen. It hands retry, content creation and the
 * has-content check to FavoritesFragment, and it inflates its own empty layout.
 */
package com.letv.autoapk.ui.collection;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.widgets.StateView;

/**
 * 空视图
 *
 */
class CollectionEmptyView extends StateView {

    final FavoritesFragment collectionFragment;

    CollectionEmptyView(FavoritesFragment collectionFragment, BaseActivity activity) {
        super(collectionFragment, activity);
        this.collectionFragment = collectionFragment;
    }

    @Override
    public void onRetry(View retryView) {
        // Retry asks the fragment to reload its data.
        collectionFragment.reload();
    }

    @Override
    public View getContentView() {
        return collectionFragment.createContentView();
    }

    @Override
    public boolean hasContent() {
        return collectionFragment.hasData();
    }

    @Override
    protected View createEmptyView() {
        // A new view is inflated from the history screen's empty layout on every call.
        View view = LayoutInflater.from(collectionFragment.activity).inflate(
                R.layout.item_history_empty, null);
        ImageView imgEmptyIcon = (ImageView) view.findViewById(R.id.img_empty_history);
        TextView txtEmptyTip = (TextView) view.findViewById(R.id.txt_empty_history);
        return view;
    }

}
