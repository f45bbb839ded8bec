package com.letv.autoapk.ui.offline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.widgets.StateView;

class OfflineEmptyView extends StateView {
    final AlbumDetailFragment fragment;

    OfflineEmptyView(AlbumDetailFragment fragment2, BaseActivity activity) {
        super(activity);
        this.fragment = fragment2;
    }

    /**
     * Tapping the state view reloads the data through the fragment.
     */
    @Override
    public void onClick(View view) {
        this.fragment.loadData();
    }

    @Override
    public View getContentView() {
        return this.fragment.getContentLayout();
    }

    @Override
    public boolean isEmptyState() {
        return this.fragment.hasDownloads();
    }

    /**
     * Inflated with a null parent, so layout params on the layout's root are not applied.
     */
    @Override
    protected View createView() {
        return (ViewGroup) LayoutInflater.from(this.fragment.context).inflate(2130903094, null);
    }
}
