/*
 * Adapter for a grid where the user picks trailers to download. getItemView builds each cell from
 * three inputs: excludedIds, the selected set and each item's download platform tag. A tap goes to
 * TrailerClickListener, which toggles the selected set and sends message 0 to handler so the host
 * can refresh. selectAvailable and clearSelection change the set in bulk. They neither redraw the
 * grid nor send a message, so the caller has to do both.
 */
package com.letv.autoapk.ui.player;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Grid adapter for choosing trailers to download. It has the same excludedIds and selected rules
 * as DownloadEpisodeAdapter, with the button as the clickable part.
 */
public class TrailerAdapter extends BaseListAdapter {

    /**
     * Used to inflate cells, read colours and strings, and show toasts.
     */
    BaseActivity activity;
    /**
     * Receives message 0 from TrailerClickListener after each selection toggle.
     */
    Handler handler;
    private List<VideoItem> episodes;
    private String videoId;
    /**
     * Stored as passed and may be null; every check below tests for null before calling contains.
     */
    List<String> excludedIds;
    /**
     * A HashSet of VideoItem objects, so membership depends on VideoItem's equals and hashCode.
     */
    Set<VideoItem> selected = new HashSet<VideoItem>();

    public TrailerAdapter(BaseActivity activity, Handler handler
            , List<VideoItem> episodes, String videoId, List<String> excludedIds) {
        this.activity = activity;
        this.handler = handler;
        this.episodes = episodes;
        this.videoId = videoId;
        this.excludedIds = excludedIds;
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
        TrailerViewHolder holder;
        // A recycled cell takes its holder from the view tag. Every branch below resets the label,
        // icon and text colour, so no state carries over from the position the view last showed.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.trailer_grid_item, null);
            holder = new TrailerViewHolder(this);
            holder.button = (Button)convertView.findViewById(R.id.trailerButton);
            holder.label = (TextView)convertView.findViewById(R.id.trailerLabel);
            holder.checkIcon = (ImageView)convertView.findViewById(R.id.trailerCheckIcon);
            convertView.setTag(holder);
        } else {
            holder = (TrailerViewHolder)convertView.getTag();
        }
        VideoItem episode = episodes.get(position);
        holder.button.setText(episode.getLabel());
        // The label shows only for items whose corner label starts with "预告", and it displays
        // that label.
        if (episodes.get(position).getSuperscriptName().startsWith("预告")) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(episodes.get(position).getSuperscriptName());
        } else {
            holder.label.setVisibility(View.GONE);
        }
        // Downloaded items show the unselected icon and the normal colour. Selected ones show the
        // selected icon in red. Others hide the icon and show the plain text colour.
        if (excludedIds != null && excludedIds.contains(episode.getVuid())) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(R.drawable.unselected);
            holder.button.setTextColor(activity.getResources().getColor(R.color.normal));
        } else if (selected.contains(episode)) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(R.drawable.selected);
            holder.button.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.button.setTextColor(activity.getResources().getColor(R.color.episode_text));
        }
        // A new listener is bound on each bind so that a click acts on the episode now at this
        // position and on this holder's icon.
        holder.button.setOnClickListener(new TrailerClickListener(this, holder, episode));
        return convertView;
    }

    int getSelectedCount() {
        return selected.size();
    }

    /**
     * Rebuilds the selection from the items that are not downloaded and tagged "104002". The
     * toast shows if any item was skipped.
     */
    void selectAvailable() {
        selected.clear();
        List<VideoItem> availableItems = new ArrayList<VideoItem>();
        // isExcluded notes that at least one item was in excludedIds. isSelectAll turns false when
        // an item is not excluded but lacks the 104002 tag.
        boolean isExcluded = false;
        boolean isSelectAll = true;
        // Example: with three items, one excluded, one tagged and one untagged, selected ends up
        // holding only the tagged item and the toast shows.
        for (VideoItem episode : episodes) {
            if (excludedIds != null && excludedIds.contains(episode.getVuid())) {
                isExcluded = true;
            } else if (episode.getDownloadPlatform() != null && episode.getDownloadPlatform().contains("104002")) {
                availableItems.add(episode);
            } else {
                isSelectAll = false;
            }
        }
        // Any earlier selection was cleared at the start, so the result holds exactly the
        // available items.
        selected.addAll(availableItems);
        if (isExcluded || !isSelectAll) {
            activity.showToast(activity.getResources().getString(R.string.prompt_exclude_vip), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Empties the set only; the grid and the host's counts update only when the caller redraws or
     * sends a message.
     */
    void clearSelection() {
        selected.clear();
    }

    /**
     * Returns the live set, so changes made through it show up in the grid on the next bind.
     */
    public Set<VideoItem> getSelected() {
        return selected;
    }
}
