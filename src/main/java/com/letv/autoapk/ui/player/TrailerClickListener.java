/*
 * Click handler for one trailer cell that applies the same three-way rule as the adapter's
 * binding. Items in excludedIds only show the prompt_resource_exist toast. Items tagged 104002
 * toggle in the adapter's selected set. All other items show the prompt_pay_video toast.
 */
package com.letv.autoapk.ui.player;

import android.view.View;
import android.widget.Toast;

import com.letv.autoapk.R;

class TrailerClickListener implements View.OnClickListener {

    final TrailerAdapter owner;
    TrailerViewHolder holder;
    VideoItem episode;

    public TrailerClickListener(TrailerAdapter owner, TrailerViewHolder holder, VideoItem episode) {
        this.owner = owner;
        this.holder = holder;
        this.episode = episode;
    }

    @Override
    public void onClick(View view) {
        // This is checked first, so an excluded item never enters the selection even when it
        // carries the tag.
        if (owner.excludedIds != null && owner.excludedIds.contains(episode.getVuid())) {
            owner.activity.showToast(owner.activity.getResources().getString(R.string.prompt_resource_exist), Toast.LENGTH_SHORT);
        } else if (episode.getDownloadPlatform() != null && episode.getDownloadPlatform().contains("104002")) {
            if (owner.selected.contains(episode)) {
                owner.selected.remove(episode);
                // Only the icon changes here. The button colour set at bind time stays until the
                // grid is redrawn.
                holder.checkIcon.setVisibility(View.GONE);
            } else {
                owner.selected.add(episode);
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.checkIcon.setImageResource(R.drawable.selected);
            }
            // Message 0 is sent only after a toggle, never after either toast, so the host's count
            // refreshes only when the selection has really changed.
            owner.handler.sendEmptyMessage(0);
        } else {
            owner.activity.showToast(owner.activity.getResources().getString(R.string.prompt_pay_video), Toast.LENGTH_SHORT);
        }
    }
}
