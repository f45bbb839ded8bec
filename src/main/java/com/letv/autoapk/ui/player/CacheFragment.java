/*
 * Screen for choosing a video's episodes to download. createView builds the list through
 * DownloadEpisodeAdapter, fills downloadedIds from the download center's entries, and counts
 * downloaded and untagged episodes. Select-all and the download observer post message 0 on the
 * fragment's handler; handleMessage then updates the cache button's label and colour and
 * recomputes allSelected. The same handler is also given to the adapter. The observer is
 * registered in onResume and removed in onPause, so its refreshes arrive only while the fragment
 * is resumed. The cache button starts downloads for the selected episodes and pops the fragment.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lecloud.download.control.DownloadSaasCenter;
import com.lecloud.download.info.LeDownloadInfo;
import com.lecloud.download.observer.LeDownloadObserver;
import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.FragmentMessenger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CacheFragment extends FragmentMessenger implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    private RelativeLayout rootLayout;
    private TextView selectAllButton;
    private TextView cacheButton;
    private ListView listView;

    private DownloadEpisodeAdapter adapter;
    private List<VideoItem> episodes;
    private String videoId;

    /**
     * Vu ids of the download center's entries. This list is handed to the adapter in createView
     * and later cleared and refilled in place by the observer.
     */
    List<String> downloadedIds = new ArrayList<String>();
    private boolean allSelected = false;
    /**
     * Episodes whose vuid appears in downloadedIds, counted in createView.
     */
    private int downloadedCount = 0;
    /**
     * Episodes whose download platform is null or lacks "104002", counted in createView. Together
     * with downloadedCount it gives how many episodes can still be picked.
     */
    private int freeCount = 0;

    private DownloadSaasCenter downloadCenter;

    LeDownloadObserver observer = new LeDownloadObserver() {

        public void handleCallBackError(int errorCode, String errorMsg){

        }
        public void handleCallBackProgress(int rate, long speed, String url, int status, long totalSize, long downloadedSize){


        }

        public void handleCallBackDownloadSuccess(LeDownloadInfo info){



        }

        public void handleCallBackDownloadError(LeDownloadInfo info, int errorCode, String errorMsg){

        }

        public void onDownloadStart(LeDownloadInfo info){
            // Clearing first stops ids from the earlier fill from piling up as duplicates.
            downloadedIds.clear();
            List<LeDownloadInfo> list = downloadCenter.getDownloadInfoList();
            if (list != null) {
                for (LeDownloadInfo download : list) {
                    downloadedIds.add(download.getVu());
                }
            }
            // The adapter redraws from the refilled id list, and message 0 then refreshes the
            // button and allSelected.
            adapter.notifyDataSetChanged();
            getHandler().sendEmptyMessage(0);
        }

        public void handleCallBackDownloadStop(LeDownloadInfo info){}

        public void handleCallBackDownloadStopByUser(LeDownloadInfo info){}
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity is the base-class field; the download center instance is obtained for it once,
        // when the fragment is created.
        downloadCenter = DownloadSaasCenter.getInstances(activity);
        downloadCenter.allowShowMsg(false);
        Bundle args = getArguments();
        // Unchecked cast of the episode list passed in the arguments; if it is absent, createView
        // substitutes an empty list.
        episodes = (List)args.get("episodes");
        videoId = args.getString("videoId");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume to pair with the unregister in onPause.
        downloadCenter.registerDownloadObserver(observer);
    }

    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Both branches set the same text; only the background colour depends on whether
                // anything is selected, e.g. 3 selected gives "缓存(3)" on the cache_enabled colour.
                if (adapter.getSelectedCount() > 0) {
                    cacheButton.setBackgroundColor(getResources().getColor(R.color.cache_enabled));
                    cacheButton.setText("缓存" + "(" + adapter.getSelectedCount() + ")");
                } else {
                    cacheButton.setBackgroundColor(getResources().getColor(R.color.cache_disabled));
                    cacheButton.setText("缓存" + "(" + adapter.getSelectedCount() + ")");
                }
                // Example: 10 episodes with 2 downloaded and 3 untagged leave 5, so allSelected
                // becomes true only when exactly 5 are selected.
                int unmarkedCount = episodes.size() - downloadedCount - freeCount;
                // When nothing is pickable, unmarkedCount is 0 and allSelected stays false.
                if (adapter.getSelectedCount() == unmarkedCount && unmarkedCount != 0) {
                    allSelected = true;
                } else {
                    allSelected = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected View createView() {
        rootLayout = (RelativeLayout)LayoutInflater.from(getActivity()).inflate(R.layout.episode_cache_layout, null);
        titleView = (TextView)rootLayout.findViewById(R.id.top_title_text);
        backButton = (ImageView)rootLayout.findViewById(R.id.top_title_back);
        selectAllButton = (TextView)rootLayout.findViewById(R.id.selectAllButton);
        cacheButton = (TextView)rootLayout.findViewById(R.id.cacheButton);
        listView = (ListView)rootLayout.findViewById(R.id.cache_list);
        // A missing list becomes empty, so the adapter and the counting loop work with zero
        // episodes.
        if (episodes == null) {
            episodes = new ArrayList<VideoItem>();
        }
        adapter = new DownloadEpisodeAdapter(activity, getHandler(), episodes, videoId, downloadedIds);
        listView.setAdapter(adapter);
        titleView.setText(activity.getResources().getString(R.string.download_title));
        selectAllButton.setText(getResources().getString(R.string.select_all));
        cacheButton.setText("缓存" + "(" + 0 + ")");
        backButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        cacheButton.setOnClickListener(this);
        // Each entry the download center already lists adds its vu; a null list leaves
        // downloadedIds unchanged.
        List<LeDownloadInfo> downloads = downloadCenter.getDownloadInfoList();
        if (downloads != null) {
            for (LeDownloadInfo download : downloads) {
                downloadedIds.add(download.getVu());
            }
        }
        // Both counts restart at zero each time the view is built, and one episode can add to both
        // counts.
        downloadedCount = 0;
        freeCount = 0;
        for (int i = 0; i < episodes.size(); i++) {
            if (downloadedIds.contains(episodes.get(i).getVuid())) {
                downloadedCount++;
            }
            // An episode counts as free when its platform string is null or does not contain
            // "104002".
            if (episodes.get(i).getDownloadPlatform() == null || !episodes.get(i).getDownloadPlatform().contains("104002")) {
                freeCount++;
            }
        }
        return rootLayout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_title_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.selectAllButton:
                // Toggle: select-all asks the adapter for every available episode, and a second
                // press clears the selection. Message 0 then recomputes allSelected from the real
                // count, which can override the value set here.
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
            case R.id.cacheButton:
                // Nothing happens when no episode is selected or there is no network.
                // Otherwise every selected item with a non-null id is started and the screen
                // closes.
                if (adapter.getSelected().size() > 0) {
                    if (!PlayerLauncher.isNoNetwork(activity)) {
                        // Items with a null vuid are skipped without any message.
                        HashSet<VideoItem> selected = (HashSet<VideoItem>)adapter.getSelected();
                        for (VideoItem video : selected) {
                            if (video.getVuid() != null) {
                                PlayerLauncher.download(activity, video, downloadCenter,false);
                            }
                        }
                        // The toast depends only on the set still being non-empty, and the screen
                        // pops even if every item was skipped.
                        if (adapter.getSelected().size() > 0) {
                            Toast.makeText(activity, getResources().getString(R.string.prompt_download_task_created), Toast.LENGTH_SHORT).show();
                        }
                        getFragmentManager().popBackStack();
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onPause() {
        // The observer is unregistered, and a pending refresh dropped, on every pause.
        downloadCenter.unregisterDownloadObserver(observer);
        getHandler().removeMessages(0);
        super.onPause();
    }
}
