/*
 * Shows an album's episodes in a grid built from fragment arguments read in onCreate: the episode
 * list, the total and updated counts, and the playing video's id. createContentView builds an
 * EpisodeGridAdapter with that list, with the id as the highlighted vuid and with the handler set
 * earlier. It then posts a delayed ScrollToSelectedRunnable that is given this fragment.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Episode list shown in a grid. Taps on episodes reach the handler passed to setHandler.
 */
public class EpisodeGridFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout rootView;

    GridView gridView;
    private EpisodeGridAdapter adapter;

    private TextView titleText;
    private TextView countText;

    List<VideoItem> episodes;
    private String episodeTotalCount;
    private String episodeUpdate;
    String videoId;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null; every key is optional and reads as null when absent.
        Bundle bundle = getArguments();
        // Unchecked cast: a value of another type fails here with a ClassCastException, and a
        // missing one stays null until createContentView replaces it.
        episodes = (List<VideoItem>) bundle.get("episodes");
        episodeTotalCount = (String) bundle.get("episodeTotalCount");
        episodeUpdate = (String) bundle.get("episodeUpdate");
        // Passed to the adapter as the highlighted vuid, so a missing videoId reaches the adapter
        // as null.
        videoId = bundle.getString("videoId");
    }

    /**
     * Call this before createContentView. The adapter receives the handler when it is built, and
     * later calls do not reach it.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected View createContentView() {
        // Inflated without a parent, so the layout params of the layout's root are not applied
        // from a container.
        rootView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.episode_grid_vod, null);

        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        countText = (TextView) rootView.findViewById(R.id.episode_count);
        gridView = (GridView) rootView.findViewById(R.id.grid_view);

        if (episodes == null) {
            episodes = new ArrayList<VideoItem>();
        }
        adapter = new EpisodeGridAdapter(context, this.handler, episodes, videoId);
        gridView.setAdapter(adapter);
        // Posted with a 50 ms delay so the scroll runs after the grid has its adapter, rather than
        // during view creation.
        gridView.postDelayed(new ScrollToSelectedRunnable(this), 50);

        titleText.setText(context.getResources().getString(R.string.episode));
        // Both counts come from string arguments. A missing argument prints as "null".
        countText.setText("总共" + episodeTotalCount + "集/更新" + episodeUpdate + "集");
        // Tapping the count line closes the list.
        countText.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.episode_count:
            // Only the count line is registered with this listener, so no other id arrives here.
            getFragmentManager().popBackStack();
        }
    }

}
