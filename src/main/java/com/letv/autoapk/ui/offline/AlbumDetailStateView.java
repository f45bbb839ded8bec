/*
 * Adapts AlbumDetailFragment to the StateView contract by forwarding every hook to the fragment.
 * Retry reloads its data, the content view is the fragment's own layout, and whether there is
 * content depends on the fragment having downloads.
 */
package com.letv.autoapk.ui.offline;

import android.view.LayoutInflater;
import android.view.View;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.widgets.StateView;

class AlbumDetailStateView extends StateView {
    final AlbumDetailFragment fragment;

    AlbumDetailStateView(AlbumDetailFragment fragment, BaseActivity activity) {
        super(fragment, activity);
        this.fragment = fragment;
    }

    /**
     * Tapping the state view reloads the data through the fragment.
     */
    @Override
    public void onRetry(View view) {
        this.fragment.loadData();
    }

    @Override
    public View getContentView() {
        return this.fragment.getContentLayout();
    }

    @Override
    public boolean hasContent() {
        // Asked of the fragment on every call, so the answer reflects the download list at the
        // moment StateView checks.
        return this.fragment.hasDownloads();
    }

    /**
     * Inflated with a null parent, so layout params on the layout's root are not applied.
     */
    @Override
    protected View createEmptyView() {
        return LayoutInflater.from(this.fragment.context).inflate(R.layout.fragment_common_loading2, null);
    }
}
