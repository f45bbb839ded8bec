/*
 * Shows episodes in rows holding a poster, three text lines, a hidden badge and a selection bar.
 * The row whose video id equals currentId gets the highlighted bar. Each row gets an
 * EpisodeClickListener. On a tap it updates currentId and lastClickedId, refreshes the list and
 * sends message 23 with the episode to handler.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.widgets.NetImageView;

import java.util.List;

public class EpisodeAdapter extends BaseListAdapter {

    List<VideoItem> episodes;

    /**
     * Video id of the highlighted row. It must not be null, since getItemView calls equals on it.
     */
    String currentId;

    /**
     * Starts equal to currentId, so a tap on the episode already chosen only brings up the tip
     * toast.
     */
    String lastClickedId;

    Context context;

    Handler handler;

    public EpisodeAdapter(Context context, Handler handler, List<VideoItem> episodes,
            String currentId) {
        this.context = context;
        this.handler = handler;
        this.episodes = episodes;
        this.currentId = currentId;
        this.lastClickedId = currentId;
    }

    @Override
    public int getCount() {
        return episodes.size();
    }

    @Override
    public Object getItem(int position) {
        return episodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        EpisodeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.listview_item_episode, null);
            holder = new EpisodeViewHolder(this);
            holder.poster = (NetImageView) convertView.findViewById(R.id.livePoster);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            holder.badge = (TextView) convertView.findViewById(R.id.badge);
            holder.selectedBar = convertView.findViewById(R.id.selectedBar);

            convertView.setTag(holder);
        } else {
            holder = (EpisodeViewHolder) convertView.getTag();
        }

        holder.title.setText(episodes.get(position).getTitle());
        holder.subtitle.setText(episodes.get(position).getSubtitle());
        holder.detail.setText(episodes.get(position).getDescription());

        // Hidden on every bind, including recycled rows.
        holder.badge.setVisibility(View.INVISIBLE);
        View[] views = {
                holder.poster, holder.title
        };
        holder.poster.setDefaultImageResId(R.drawable.default_img);
        holder.poster.setErrorImageResId(R.drawable.default_img);
        PlayerLauncher.bindPoster(context, episodes.get(position), views);

        // selectedBar
        if (currentId.equals(episodes.get(position).getVideoId())) {
            // Both branches set the bar, since a recycled row may still carry the highlight from
            // another position.
            holder.selectedBar.setBackgroundResource(R.drawable.player_episode_02);
        } else {
            holder.selectedBar.setBackgroundColor(context.getResources().getColor(
                    R.color.neutrality_color));
        }

        // A new listener on each bind keeps its position equal to the row now shown, because
        // recycled views move between positions.
        convertView.setOnClickListener(new EpisodeClickListener(this, position));

        return convertView;
    }

}
