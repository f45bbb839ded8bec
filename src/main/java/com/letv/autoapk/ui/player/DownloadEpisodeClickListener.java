/*
 * DownloadEpisodeAdapter creates one per bind, for a single row. It reads the adapter's excluded
 * ids, selection, activity and handler, and writes back only to the selection and the row's check
 * icon.
 */
package com.letv.autoapk.ui.player;

import android.view.View;
import android.widget.Toast;

import com.letv.autoapk.R;

/**
 * Click handler for one episode row.
 */
class DownloadEpisodeClickListener implements View.OnClickListener {

    final DownloadEpisodeAdapter owner;
    DownloadEpisodeViewHolder holder;
    VideoItem episode;

    /**
     * holder must be the one bound to the same row as episode, or the icon change lands on the
     * wrong row.
     */
    public DownloadEpisodeClickListener(DownloadEpisodeAdapter owner, DownloadEpisodeViewHolder holder, VideoItem episode) {
        this.owner = owner;
        this.holder = holder;
        this.episode = episode;
    }

    /**
     * Downloaded episodes only show a toast. Episodes tagged "104002" toggle in the selection, and
     * the icon is updated directly instead of rebinding the list. All others show the pay prompt.
     */
    @Override
    public void onClick(View view) {
        if (owner.excludedIds != null && owner.excludedIds.contains(episode.getVuid())) {
            owner.activity.showToast(owner.activity.getResources().getString(R.string.prompt_resource_exist)
                    , Toast.LENGTH_SHORT);
        } else if (episode.getDownloadPlatform() != null && episode.getDownloadPlatform().contains("104002")) {
            // Unlike the adapter's bind, toggling leaves the title colour unchanged, so the title
            // turns red or plain only at the next rebind.
            if (owner.selected.contains(episode)) {
                owner.selected.remove(episode);
                holder.checkIcon.setVisibility(View.GONE);
            } else {
                owner.selected.add(episode);
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.checkIcon.setImageResource(R.drawable.selected);
            }
            // Message 0 makes the fragment refresh its count and select-all state.
            owner.handler.sendEmptyMessage(0);
        } else {
            // Also reached by episodes with a null platform, since the check above needs a
            // non-null value.
            owner.activity.showToast(owner.activity.getResources().getString(R.string.prompt_pay_video)
                    , Toast.LENGTH_SHORT);
        }
    }
}
