package com.letv.autoapk.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.widgets.StateView;

/**
 * Routes StateView callbacks to the fragment. Retry reloads the search, content comes from
 * createContentView, and the empty check comes from hasData.
 */
class SearchStateView extends StateView {

    final SearchResultFragment fragment;

    SearchStateView(SearchResultFragment fragment, BaseActivity baseActivity) {
        super(fragment, baseActivity);
        this.fragment = fragment;
    }

    @Override
    public void onRetry(View v) {
        fragment.reload();
    }

    @Override
    public View getContentView() {
        // The result list is built once and may still sit in the state view of the last search.
        View content = fragment.createContentView();
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        return content;
    }

    @Override
    public boolean hasContent() {
        // hasData also hides or re-renders the tag strip as a side effect.
        return fragment.hasData();
    }

    @Override
    protected View createEmptyView() {
        // Inflates the layout shown when there is no data.
        return LayoutInflater.from(fragment.activity).inflate(R.layout.common_empty_data_layout, null);
    }
}
