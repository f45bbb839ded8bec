/*
 * Opens a group's detail screen. It stores the group's item list in MyApplication under
 * album_list, then starts DetailActivity with AlbumDetailFragment named in the fragmentname extra.
 */
package com.letv.autoapk.ui.offline;

import android.content.Intent;
import android.view.View;

import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.model.DownloadItem;

import java.util.List;

class OpenDetailListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    List<DownloadItem> group;

    /**
     * Takes a raw List; AlbumAdapter passes the group's list from its groups map.
     */
    public OpenDetailListener(AlbumAdapter adapter, List group) {
        this.adapter = adapter;
        this.group = group;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DetailActivity.class);
        intent.putExtra("fragmentname", AlbumDetailFragment.class.getName());
        MyApplication.getInstance().put("album_list", group);
        adapter.context.startActivity(intent);
    }
}
