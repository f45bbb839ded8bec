/*
 * Builds the home screen list from channel blocks that BlockListRequest fetches for the tenant.
 * loadData fills records. createContentView and refreshItems flatten records into items by display
 * type through addItems, and HomeListAdapter shows items. A pull-down runs HomeRefreshTask, which
 * calls loadData and, on success, refreshItems. A playing bar shows PlayHistoryManager's current
 * record and schedules a hide task 5 s later on a Timer, which onDestroy cancels.
 */
package com.letv.autoapk.ui.home;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.history.PlayHistoryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class HomeFragment extends BaseFragment
{

    /**
     * Package-visible because HomeRefreshTask calls onRefreshComplete on it.
     */
    PullToRefreshListView listView;

    /**
     * Package-visible because HomeHideBarClickListener sets it GONE.
     */
    LinearLayout playingBar;

    private TextView playingTitle;

    private ImageView playingCover;

    /**
     * 按展示类型组合后的列表数据
     */
    private ArrayList<HomeItem> items;

    private View footerView;

    private TextView footerText;

    /**
     * 接口返回的频道数据
     */
    private List<HomeItem> records = new ArrayList<HomeItem>();

    /**
     * 刷新时获取的数据
     */
    private List<HomeItem> fetchedItems = new ArrayList<HomeItem>();

    /**
     * 列表Adapter
     */
    private HomeListAdapter adapter;

    /**
     * The pending hide task and the Timer that runs it. initPlayingBar replaces both together each
     * time it shows the bar.
     */
    private PlaybackHideTimer hideTimer;

    private Timer hideTimerThread;

    private RelativeLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancelling the Timer drops any pending hide, so it cannot run after the fragment is
        // destroyed.
        if (hideTimerThread != null)
        {
            hideTimerThread.cancel();
        }
    }

    @Override
    protected void initTitleBar()
    {
        setLeftIcon(R.drawable.pub_search_icon);
        setLeftListener(new HomeSearchListener(this));
        setRightIcon(R.drawable.pub_history, activity.dpToPx(15.0f));
        setRightListener(new HomeHistoryAction(this));
        // Called after the right icon is set, because the settings button is inserted at index 0
        // of the right title area, ahead of the existing children.
        addSettingsButton();
    }

    @SuppressLint("NewApi")
    protected void addSettingsButton()
    {
        ImageView settings = new ImageView(activity);
        settings.setImageResource(R.drawable.pub_settings_btn_selector);
        LinearLayout.LayoutParams settingsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        settings.setPadding(0, 0, activity.dpToPx(15), 0);
        titleRightLayout.addView(settings, 0, settingsParams);
        settings.setOnClickListener(new HomeSettingsClickListener(this));
    }

    /**
     * Called from HomeRefreshTask's background step. Results go into fetchedItems first and are
     * copied into records only when request returns 0, so a failed request keeps the previous
     * records. Any nonzero result returns false.
     */
    @Override
    protected boolean loadData()
    {
        boolean result = true;
        // Cleared first so that a repeat call does not keep items from an earlier one.
        fetchedItems.clear();
        BlockListRequest recordRequest = new BlockListRequest(activity);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("tenantId", MyApplication.getInstance().getTenantId());
        // The HomeBlock passed as the second output is created for each call and is not kept
        // afterward.
        if (recordRequest.setParams(paramsMap).setOutputs(new Object[]
        { fetchedItems, new HomeBlock() }).request(0) == 0)
        {
            records.clear();
            records.addAll(fetchedItems);
        }
        else
        {
            result = false;
        }
        return result;
    }

    @Override
    protected View createContentView()
    {
        initRootView();
        initPlayingBar(rootLayout);

        // items is the flattened list the adapter shows. Records whose videos are null are
        // skipped, whatever their type.
        items = new ArrayList<HomeItem>();
        for (HomeItem record : records)
        {
            if (record.getVideos() != null)
            {
                addItems(items, record);
            }
        }

        ListView realListView = listView.getRefreshableView();
        registerForContextMenu(realListView);
        // The adapter holds this same items list, so refreshItems can rebuild it in place and then
        // notify.
        adapter = new HomeListAdapter(activity, items, getHandler());
        realListView.setAdapter(adapter);

        // The footer is added only when the first build has rows; refreshItems never adds it
        // later.
        if (items != null)
        {
            if (items.size() > 0)
            {
                addFooter();
                bindFooterClick();
            }
        }

        return rootLayout;
    }

    @Override
    protected void handleMessage(Message msg)
    {
       
    }

    /**
     * 根据频道播放类型,对数据进行组合
     */
    public static void addItems(ArrayList<HomeItem> list, HomeItem record)
    {
        // Types 201 and 301 keep the channel as a single row that still holds all its videos.
        if (record.getType() == 201)
        {
            list.add(record);
        }
        else if (record.getType() == 301)
        {
            list.add(record);
        }
        else if (record.getType() == 101)
        {

            // Types 101 and 503 give one row per video. Each row is a new HomeItem copying the
            // channel id, name, type and description.
            for (int j = 0; j < record.getVideos().size(); j++)
            {
                HomeItem item = new HomeItem();
                item.setChannelId(record.getChannelId());
                item.setChannelName(record.getChannelName());
                item.setType(record.getType());
                item.setChannelDesc(record.getChannelDesc());
                item.addVideo((BaseInfo) record.getVideos().get(j));
                list.add(item);
            }

        }
        else if (record.getType() == 503)
        {
            for (int j = 0; j < record.getVideos().size(); j++)
            {
                HomeItem item = new HomeItem();
                item.setChannelId(record.getChannelId());
                item.setChannelName(record.getChannelName());
                item.setType(record.getType());
                item.setChannelDesc(record.getChannelDesc());
                item.addVideo((BaseInfo) record.getVideos().get(j));
                list.add(item);
            }
        }
        else if (record.getType() == 501)
        {
            HomeItem item = new HomeItem();
            // Type 501 groups videos in pairs, and a row is added only when its second video
            // arrives. Example: 5 videos give rows [0,1] and [2,3], and video 4 is not added.
            for (int i = 0; i < record.getVideos().size(); i++)
            {
                if (i % 2 == 0)
                {
                    item = new HomeItem();
                    item.setChannelId(record.getChannelId());
                    item.setChannelName(record.getChannelName());
                    item.setType(record.getType());
                    item.setChannelDesc(record.getChannelDesc());
                    item.addVideo((BaseInfo) record.getVideos().get(i));
                }
                else
                {
                    item.addVideo((BaseInfo) record.getVideos().get(i));
                    list.add(item);
                }
            }
        }
        else if (record.getType() == 502)
        {
            HomeItem item = new HomeItem();
            // Type 502 groups videos in threes the same way. Example: 7 videos give rows [0,1,2]
            // and [3,4,5], and video 6 is not added. Any other type adds no rows.
            for (int i = 0; i < record.getVideos().size(); i++)
            {
                if (i % 3 == 0)
                {
                    item = new HomeItem();
                    item.setChannelId(record.getChannelId());
                    item.setChannelName(record.getChannelName());
                    item.setType(record.getType());
                    item.setChannelDesc(record.getChannelDesc());
                    item.addVideo((BaseInfo) record.getVideos().get(i));
                }
                else if (i % 3 == 1)
                {
                    item.addVideo((BaseInfo) record.getVideos().get(i));
                }
                else
                {
                    item.addVideo((BaseInfo) record.getVideos().get(i));
                    list.add(item);
                }
            }
        }
    }

    /**
     * 创建根视图
     */
    private void initRootView()
    {
        rootLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(
                R.layout.home_fragment, null, false);
        listView = (PullToRefreshListView) rootLayout
                .findViewById(R.id.home_listview);

        // Set a listener to be invoked when the list should be refreshed.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // PULL_FROM_START allows only pull-down, so only onPullDownToRefresh of this listener
        // fires.
        listView.setOnRefreshListener(new HomePullRefreshListener(this));

        // Add an end-of-list listener
        listView.setOnLastItemVisibleListener(new HomeLastItemListener(this));
    }

    /**
     * 初始化播放模块
     */
    private void initPlayingBar(View v)
    {
        playingBar = (LinearLayout) v
                .findViewById(R.id.live_home_playing_layout);
        int color = getResources().getColor(R.color.live_home_play_top_bg);
        // mutate() gives this drawable its own state before the alpha is changed.
        Drawable d = new ColorDrawable(color).mutate();
        d.setAlpha(205); // 透明百分比：0.8 = 205
        playingBar.setBackgroundDrawable(d);
        playingTitle = (TextView) v.findViewById(R.id.live_home_playing_title);
        playingCover = (ImageView) v.findViewById(R.id.live_home_playing_cover);
        // The bar is shown and its listeners bound only while PlayHistoryManager has a current
        // record.
        if (PlayHistoryManager.getCurrentRecord() == null)
        {
            playingBar.setVisibility(View.GONE);
        }
        else
        {
            playingBar.setVisibility(View.VISIBLE);
            String title = PlayHistoryManager.getCurrentRecord().getVideoTitle();
            // A null title leaves the text from the layout in place.
            if (title != null)
            {
                playingTitle.setText(title);
            }
            // Tapping the cover hides the bar, and tapping the title plays the current record.
            playingCover.setOnClickListener(new HomeHideBarClickListener(this));
            playingTitle.setOnClickListener(new HomePlayClickListener(this));
            // Any pending hide is cancelled, with its timer's thread, before a new one is scheduled,
            // so only the latest hide runs, 5000 ms (5 s) after this call.
            if (hideTimer != null)
            {
                hideTimer.cancel();
                hideTimerThread.cancel();
            }
            hideTimer = new PlaybackHideTimer(this);
            hideTimerThread = new Timer();
            hideTimerThread.schedule(hideTimer, 5000);
        }
    }

    final void refreshItems()
    {
        // Rebuilt in place from records with the same rules as createContentView; the adapter
        // shares items and is then notified.
        items.clear();
        for (HomeItem record : records)
        {
            if (record.getVideos() != null)
            {
                addItems(items, record);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 更多
     */
    private void addFooter()
    {
        footerView = activity.getLayoutInflater().inflate(
                R.layout.net_list_footer_layout, null);
        footerText = (TextView) footerView
                .findViewById(R.id.net_list_footer_text);
        // Attached to the inner ListView returned by getRefreshableView.
        listView.getRefreshableView().addFooterView(footerView);
    }

    /**
     * 更多
     */
    private void bindFooterClick()
    {
        // Only the footer's text view gets the click listener, not the whole footer.
        footerText.setOnClickListener(new HomeFooterClickListener(this));
    }

}
