/*
 * Lets the user pick episodes of a video in a grid and start offline downloads for them. onCreate
 * reads the episode list and video id from the arguments. createContentView then builds a
 * TrailerAdapter that receives this fragment's handler and downloaded-vu list, and counts cached
 * episodes and episodes lacking the checked download platform. The select-all button posts message
 * 0, and handleMessage then updates the cache button and the select-all state. The download
 * observer is registered only while the fragment is resumed, and refreshDownloaded reloads the vu
 * list from the download center.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lecloud.download.control.DownloadSaasCenter;
import com.lecloud.download.info.LeDownloadInfo;
import com.lecloud.download.observer.LeDownloadObserver;
import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class EpisodeDownloadFragment extends BaseFragment implements
        View.OnClickListener {

    private RelativeLayout rootView;

    private GridView gridView;
    private TrailerAdapter adapter;

    private TextView titleText;
    private TextView backButton;
    private TextView selectAllButton;
    private TextView cacheButton;

    private List<VideoItem> episodes;
    private String videoId;

    private boolean allSelected = false;

    private DownloadSaasCenter downloadCenter;
    /**
     * Vu ids of every task the download center reports; this same list object is handed to the
     * adapter, so it is refilled in place rather than replaced.
     */
    List<String> downloadedVus = new ArrayList<String>();

    private int cachedCount = 0; // 已缓存
    /**
     * Despite its name, this counts episodes whose download platform list is null or lacks the
     * code checked in createContentView; such episodes are subtracted from the selectable total.
     */
    private int availableCount = 0;

    /**
     * Registered only between onResume and onPause.
     */
    LeDownloadObserver downloadObserver = new DownloadProgressObserver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadCenter = DownloadSaasCenter.getInstances(context);
        downloadCenter.allowShowMsg(false);
        Bundle bundle = getArguments();
        episodes = (List<VideoItem>) bundle.get("episodes");
        videoId = bundle.getString("videoId");

    }

    @Override
    protected void handleMessage(Message msg) {
        // Message 0 relabels the cache button with the selected count and recomputes allSelected,
        // so the select-all toggle knows which way to go on its next tap.
        switch (msg.what) {
        case 0:
            if (adapter.getSelectedCount() > 0) {
                cacheButton.setBackgroundColor(getResources().getColor(
                        R.color.offline_bottom_bar_delete_clickable));
                cacheButton.setText("缓存(" + adapter.getSelectedCount() + ")");
            } else {
                cacheButton.setBackgroundColor(getResources().getColor(
                        R.color.offline_bottom_bar_delete_nonclickable));
                cacheButton.setText("缓存(" + adapter.getSelectedCount() + ")");
            }
            // 可选择的剧集数
            int total = episodes.size() - cachedCount - availableCount;
            // Example: 10 episodes, 2 cached and 3 without the platform give a total of 5;
            // selecting 5 sets allSelected, selecting 4 clears it, and a total of 0 always clears
            // it.
            if (adapter.getSelectedCount() != total || total == 0) {
                allSelected = false;
            } else {
                allSelected = true;
            }
            break;
        }
    }

    @Override
    protected View createContentView() {
        rootView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.download_grid_vod, null);

        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        backButton = (TextView) rootView.findViewById(R.id.tv_back);
        selectAllButton = (TextView) rootView.findViewById(R.id.selct_all);
        cacheButton = (TextView) rootView.findViewById(R.id.cache_button);
        gridView = (GridView) rootView.findViewById(R.id.grid_view);

        if (episodes == null) {
            episodes = new ArrayList<VideoItem>();
        }
        // Built after episodes is defaulted to an empty list, so neither the adapter nor the
        // counting loop below sees null.
        adapter = new TrailerAdapter(context, getHandler(), episodes, videoId, downloadedVus);
        gridView.setAdapter(adapter);

        titleText.setText(getResources().getString(R.string.download_title));
        selectAllButton.setText(getResources().getString(R.string.select_all));
        cacheButton.setText("缓存(0)");

        backButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        cacheButton.setOnClickListener(this);
        List<LeDownloadInfo> downloadInfos = downloadCenter
                .getDownloadInfoList();
        // A null list from the center leaves the vu list empty, so no episode counts as cached.
        if (downloadInfos != null) {
            for (LeDownloadInfo downloadInfo : downloadInfos) {
                downloadedVus.add(downloadInfo.getVu());
            }
        }

        // Reset before counting so that a repeated call does not add to the previous totals.
        cachedCount = 0;
        availableCount = 0;
        for (int i = 0; i < episodes.size(); i++) {
            if (downloadedVus.contains(episodes.get(i).getVuid())) {
                cachedCount++;
            }
            // An episode without download platforms is counted here as well.
            if (episodes.get(i).getDownloadPlatform() == null
                    || !episodes.get(i).getDownloadPlatform().contains("104002")) {
                availableCount++;
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.selct_all:
            // Toggles between selecting the available episodes and clearing the selection, then
            // posts message 0 so that the button label and allSelected are recomputed.
            if (!allSelected) {
                allSelected = true;
                adapter.selectAvailable();
                adapter.notifyDataSetChanged();
            } else {
                allSelected = false;
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
            }
            getHandler().sendEmptyMessage(0);
            break;
        case R.id.cache_button:
            // Nothing happens, and the fragment stays open, when nothing is selected or there is
            // no network.
            if (adapter.getSelected().size() > 0 && !PlayerLauncher.isNoNetwork(context)) {
                // Each selected item is queued through PlayerLauncher.download with the last
                // argument false; a toast then confirms the request and the fragment closes.
                for (VideoItem t : adapter.getSelected()) {
                    PlayerLauncher.download(context, t, downloadCenter, false);
                }
                if (adapter.getSelected().size() > 0) {
                    Toast.makeText(context,
                            getResources().getString(R.string.prompt_download_task_created),
                            Toast.LENGTH_SHORT).show();
                }
                getFragmentManager().popBackStack();
            }

            break;
        case R.id.tv_back:
            getFragmentManager().popBackStack();
        }
    }

    /** Rebuilds the downloaded vus from the download center, then refreshes the grid and the button. */
    void refreshDownloaded() {
        // Cleared and refilled rather than reassigned, because the adapter holds this same list.
        downloadedVus.clear();
        for (LeDownloadInfo downloadInfo : downloadCenter.getDownloadInfoList()) {
            downloadedVus.add(downloadInfo.getVu());
        }
        adapter.notifyDataSetChanged();
        getHandler().sendEmptyMessage(0);
    }

    @Override
    public void onPause() {
        // Unregistering the observer and dropping any pending message 0 stops both from updating
        // the views while paused; onResume registers the observer again.
        downloadCenter.unregisterDownloadObserver(downloadObserver);
        getHandler().removeMessages(0);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        downloadCenter.registerDownloadObserver(downloadObserver);
    }
}
