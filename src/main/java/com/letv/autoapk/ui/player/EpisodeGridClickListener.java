/*
 * Turns a tap on one grid button into a selection change: it stores the tapped vuid in the
 * adapter, shows a toast when it matches the last reported id, and otherwise records it, redraws
 * the grid and posts the item to the adapter's handler.
 */
package com.letv.autoapk.ui.player;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.letv.autoapk.R;

/**
 * Handles a tap on one episode row of EpisodeGridAdapter.
 */
class EpisodeGridClickListener implements View.OnClickListener {
    final EpisodeGridAdapter adapter;
    final int position;

    EpisodeGridClickListener(EpisodeGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is checked against the list size at tap time, since it was captured at bind
        // time.
        if (position < adapter.episodes.size()) {
            // selectedId is overwritten before the comparison, so a repeat tap leaves both ids
            // equal and nothing is sent.
            adapter.selectedId = adapter.episodes.get(position).getVuid();
            // 如果已经显示在播放
            if (adapter.lastSelectedId.equals(adapter.selectedId)) {
                Toast.makeText(
                        adapter.context,
                        adapter.context.getResources().getString(
                                R.string.tip), Toast.LENGTH_SHORT)
                        .show();
            } else {
                adapter.lastSelectedId = adapter.selectedId;
                // Redrawing before sending moves the highlight at once, without waiting for the
                // handler's receiver.
                adapter.notifyDataSetChanged();

                // 发送到父回调
                Message msg = new Message();
                // Message 23 carries the tapped VideoItem in obj.
                msg.what = 23;
                msg.obj = adapter.episodes.get(position);
                adapter.handler.sendMessage(msg);
            }

        }
    }
}
