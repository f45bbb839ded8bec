/*
 * Backs an episode picker for downloads. Each row shows a cover, title, subtitle and description,
 * and its check icon and title colour reflect one of three states: already downloaded, selected or
 * neither. The selection set is shared with DownloadEpisodeClickListener, which toggles entries
 * and updates the icon in place. selectAvailable and clearSelection rebuild the set in bulk. The
 * handler is passed to those listeners so clicks can notify the screen, and callers read the
 * result through getSelected or getSelectedCount.
 */
package com.letv.autoapk.ui.player;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.widgets.NetImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List adapter for choosing episodes to download. excludedIds holds ids that are already
 * downloaded. selected holds the chosen items and relies on VideoItem equality and hashing.
 */
public class DownloadEpisodeAdapter extends BaseListAdapter {

    BaseActivity activity;
    Handler handler;
    private List<VideoItem> episodes;
    private String videoId;
    /**
     * Matched against each episode's vuid; null means no episode is treated as downloaded.
     */
    List<String> excludedIds;
    /**
     * Kept across rebinds, so a row shows its selection again after scrolling back to it.
     */
    Set<VideoItem> selected = new HashSet<VideoItem>();

    /**
     * The episode list is stored by reference, so later changes made by the caller show up in
     * getCount and in the rows.
     */
    public DownloadEpisodeAdapter(BaseActivity activity, Handler handler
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
        // Positions double as ids, so an id changes whenever the list order changes.
        return position;
    }

    /**
     * Rows are recycled through the holder kept in the view tag. Each bind therefore has to set
     * every view state that another row might have changed.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        DownloadEpisodeViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params of the row layout are not
            // applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.download_episode_item, null);
            holder = new DownloadEpisodeViewHolder(this);
            holder.cover = (NetImageView)convertView.findViewById(R.id.episodeCover);
            holder.title = (TextView)convertView.findViewById(R.id.episodeTitle);
            holder.subtitle = (TextView)convertView.findViewById(R.id.episodeSubtitle);
            holder.info = (TextView)convertView.findViewById(R.id.episodeInfo);
            holder.badge = (TextView)convertView.findViewById(R.id.episodeBadge);
            holder.checkIcon = (ImageView)convertView.findViewById(R.id.episodeCheckIcon);
            convertView.setTag(holder);
        } else {
            holder = (DownloadEpisodeViewHolder)convertView.getTag();
        }
        VideoItem episode = episodes.get(position);
        holder.title.setText(episode.getTitle());
        holder.subtitle.setText(episode.getSubtitle());
        holder.info.setText(episode.getDescription());
        // Hidden on every bind, and nothing in this adapter shows it again.
        holder.badge.setVisibility(View.GONE);
        // Both the cover and the title are handed to loadCover.
        View[] targets = new View[2];
        targets[0] = holder.cover;
        targets[1] = holder.title;
        holder.cover.setDefaultImageResId(R.drawable.logo_copy);
        holder.cover.setErrorImageResId(R.drawable.logo_copy);
        // episodes.get(position) is the same episode fetched above. The default and error images
        // are set first so that they cover loading and failure.
        PlayerLauncher.bindPoster(activity, episodes.get(position), targets);
        // Downloaded episodes show the unselected icon with a grey title and can't be chosen.
        // Selected ones show the selected icon with a red title. Others hide the icon and show the
        // plain title colour, so a recycled row keeps no grey or red.
        if (excludedIds != null && excludedIds.contains(episode.getVuid())) {
            // Downloaded takes precedence over selected: it is checked first, so an episode in
            // both shows greyed and unselected.
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(R.drawable.unselected);
            holder.title.setTextColor(activity.getResources().getColor(R.color.normal_3));
        } else if (selected.contains(episode)) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(R.drawable.selected);
            holder.title.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.title.setTextColor(activity.getResources().getColor(R.color.episode_text));
        }
        // A new listener on each bind ties the click to this row's episode and holder.
        convertView.setOnClickListener(new DownloadEpisodeClickListener(this, holder, episode));
        return convertView;
    }

    int getSelectedCount() {
        // Size of the selection set; VideoItems that are equal count once.
        return selected.size();
    }

    /**
     * Rebuilds the selection from the episodes that are not downloaded and are tagged "104002".
     * The toast shows if any episode was skipped. Example: of 5 episodes, 1 is downloaded and 1 is
     * untagged, so 3 are selected and the toast shows.
     */
    void selectAvailable() {
        selected.clear();
        List<VideoItem> availableItems = new ArrayList<VideoItem>();
        // isExcluded records that a downloaded episode was found, and isSelectAll turns false once
        // an untagged episode is found. Either one triggers the toast.
        boolean isExcluded = false;
        boolean isSelectAll = true;
        for (VideoItem episode : episodes) {
            if (excludedIds != null && excludedIds.contains(episode.getVuid())) {
                isExcluded = true;
            } else if (episode.getDownloadPlatform() == null || !episode.getDownloadPlatform().contains("104002")) {
                // A null platform counts the same as one without 104002.
                isSelectAll = false;
            } else {
                availableItems.add(episode);
            }
        }
        // The clear above drops earlier picks, so after this call the selection holds exactly the
        // available episodes.
        selected.addAll(availableItems);
        if (isExcluded || !isSelectAll) {
            activity.showToast(activity.getResources().getString(R.string.prompt_exclude_vip), Toast.LENGTH_SHORT);
        }
    }

    void clearSelection() {
        // Only empties the set; rows keep their icons until the list is bound again.
        selected.clear();
    }

    public Set<VideoItem> getSelected() {
        // Returns the live set, so changes made by the caller alter this adapter's selection.
        return selected;
    }
}
