/*
 * Binds a list of VideoItem episodes to grid buttons, highlighting the one whose vuid equals
 * selectedId and showing a preview label from the corner label. Each bound button gets an
 * EpisodeGridClickListener that reads and writes this adapter's episodes, selectedId,
 * lastSelectedId, context and handler directly, so those fields are state shared between the two
 * classes. The list is the caller's own reference, so both getCount and the listener read its size
 * as it is at that moment.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;

import java.util.List;

/**
 * Adapter for the episode grid. The selected row is matched by vuid, and taps go to the handler as
 * message 23.
 */
public class EpisodeGridAdapter extends BaseListAdapter {

    /**
     * Same list object the fragment passes in, never copied here, so changes to it show after
     * notifyDataSetChanged.
     */
    List<VideoItem> episodes;
    /**
     * selectedId drives the highlight in getItemView; lastSelectedId is the last id reported to
     * the handler, and the click listener compares the two.
     */
    String selectedId;
    String lastSelectedId;

    Context context;
    Handler handler;

    /**
     * 选集列表
     * 
     * @param episodes
     * @param selectedId
     *            选中的视频id
     */
    public EpisodeGridAdapter(Context context, Handler handler,
            List<VideoItem> episodes, String selectedId) {
        this.context = context;
        this.handler = handler;
        this.episodes = episodes;
        this.selectedId = selectedId;
        // Both ids start equal, so tapping the episode that is already selected shows a toast
        // instead of reporting a change.
        this.lastSelectedId = selectedId;
    }

    @Override
    public int getCount() {
        // episodes must not be null. The fragment substitutes an empty list for a missing one.
        return episodes.size();
    }

    @Override
    public Object getItem(int position) {
        return episodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        EpisodeGridViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.episode_button_vod, null);
            holder = new EpisodeGridViewHolder(this);
            holder.button = (Button) convertView.findViewById(R.id.ep_btn_txt);
            holder.previewLabel = (TextView) convertView
                    .findViewById(R.id.tv_ep_type);

            convertView.setTag(holder);
        } else {
            holder = (EpisodeGridViewHolder) convertView.getTag();
        }
        holder.button.setText(episodes.get(position).getLabel());
        // The corner label must not be null. Values starting with "预告" are shown in the preview label.
        if (episodes.get(position).getSuperscriptName().startsWith("预告")) {
            holder.previewLabel.setVisibility(View.VISIBLE);
            holder.previewLabel.setText(episodes.get(position).getSuperscriptName());
        } else {
            holder.previewLabel.setVisibility(View.GONE);
        }
        // selectedId must not be null here.
        if (selectedId.equals(episodes.get(position).getVuid())) {
            // Selection is set in both branches because a recycled button may still carry the
            // previous row's state.
            holder.button.setSelected(true);
        } else {
            holder.button.setSelected(false);
        }
        // A new listener is made on every bind, so a recycled view always reports its current
        // position.
        holder.button.setOnClickListener(new EpisodeGridClickListener(this,position));

        return convertView;
    }

}
