/*
 * Shows a full episode list with a title and a back button. Episodes and the current videoId come
 * from the arguments in onCreate. createView builds an EpisodeAdapter with the handler from
 * setHandler and scrolls to the current episode shortly after. Back pops the fragment back stack.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.FragmentMessenger;

import java.util.ArrayList;
import java.util.List;

public class EpisodeListFragment extends FragmentMessenger implements View.OnClickListener {

    ListView listView;

    private TextView titleView;

    private ImageView backButton;

    private LinearLayout rootView;

    private EpisodeAdapter adapter;

    List<VideoItem> episodes;

    String videoId;

    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must not be null. The bundle holds the episode list under episodes and the
        // current id under videoId.
        Bundle bundle = getArguments();
        episodes = (List<VideoItem>) bundle.get("episodes");
        videoId = bundle.getString("videoId");
    }

    /**
     * Call this before the view is created. The adapter takes the handler once in createView, and
     * later calls do not reach it.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    @Override
    protected View createView() {
        rootView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.episode_container, null);

        titleView = (TextView) rootView.findViewById(R.id.title);
        backButton = (ImageView) rootView.findViewById(R.id.back);
        listView = (ListView) rootView.findViewById(R.id.list);
        // A missing list becomes an empty one, so the adapter can count it.
        if (episodes == null) {
            episodes = new ArrayList<VideoItem>();
        }
        adapter = new EpisodeAdapter(context, handler, episodes, videoId);
        listView.setAdapter(adapter);
        listView.postDelayed(new SelectEpisodeRunnable(this), 50);

        titleView.setText(context.getResources().getString(R.string.episode));
        backButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getFragmentManager().popBackStack();
                break;
        }
    }
}
