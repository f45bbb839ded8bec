/*
 * Shows the "我的" page: a header with the user's avatar and nickname, entries for favourites,
 * downloads and play history, and a grid of recent play records. createContentView builds the
 * views and binds whatever records already holds. Each onResume starts LoadRecordsTask, which
 * fills records in the background and then calls bindRecordGrid again. Login state is read from
 * MyApplication on create and on every resume. It decides whether the header opens
 * EditProfileFragment or the login screen.
 */
package com.letv.autoapk.ui.avatar;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.net.UserInfo;
import com.letv.autoapk.utils.DimenUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.gifloader.BitmapMemoryCache;
import com.letv.autoapk.ui.account.AccountLauncher;
import com.letv.autoapk.ui.collection.CollectionManager;
import com.letv.autoapk.ui.history.PlayHistoryManager;
import com.letv.autoapk.ui.history.PlayHistoryFragment;
import com.letv.autoapk.ui.offline.FragmentLauncher;
import com.letv.autoapk.ui.player.PlayerLauncher;

import java.util.List;

/**
 * 我的frag
 */
@SuppressWarnings("deprecation")
public class MineFragment extends BaseFragment implements android.view.View.OnClickListener,
        OnItemClickListener {

    /**
     * Refreshed in createContentView and onResume. It decides whether tapping the name or avatar opens
     * profile editing or login.
     */
    private boolean loggedIn;
    private LayoutInflater inflater;
    private TextView nameView;
    private ImageView avatarView;
    View rootView;
    private UserInfo user;
    /**
     * Assigned by LoadRecordsTask; the grid's adapter holds this same list object.
     */
    List<PlayRecordInfo> records;
    /**
     * Height of one grid row, taken from DimenUtils; headerHeight is 42 dp in pixels and is added
     * once to the grid height.
     */
    private int itemHeight;
    private int headerHeight;

    
    @Override
    protected View createContentView() {
        loggedIn = MyApplication.getInstance().isLoggedIn();
        user = UserHelper.getUserInfo(activity);
        inflater = LayoutInflater.from(getActivity());
        rootView = inflater.inflate(R.layout.fragment_mine, null);
        
        setTitle("我的", getResources().getColor(R.color.skin_mine_title_text));
        setRightListener(new OpenSettingsAction(this));

        setRightIcon(R.drawable.icon_setting, activity.dpToPx(15f));
        nameView = (TextView) rootView.findViewById(R.id.mine_name);
        avatarView = (ImageView) rootView.findViewById(R.id.mine_avatar_view);
        avatarView.setOnClickListener(this);

        nameView.setOnClickListener(this);
        
        // 登录状态根据用户信息刷新头部,未登录显示登录
        if (loggedIn) {
            refreshUserInfo();
        } else {
            nameView.setText("点击登录");
        }
        
        rootView.findViewById(R.id.mine_action_favorites).setOnClickListener(this);
        
        itemHeight = DimenUtils.getItemHeight(activity, 10);
        headerHeight = BaseActivity.dpToPx(getActivity(), 42.0F);
        
        // If records has not been loaded yet, the grid is hidden here and shown later when
        // LoadRecordsTask rebinds it.
        bindRecordGrid(rootView);
        
        rootView.findViewById(R.id.mine_play_history_more).setOnClickListener(this);
        rootView.findViewById(R.id.mine_action_download).setOnClickListener(this);
        return rootView;
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    @Override
    protected boolean loadData() {
        // Nothing is loaded up front; records come from LoadRecordsTask, started in onResume.
        return true;
    }


    

    @Override
    protected void initTitleBar() {
    }


    /**
     * 绑定播放记录
     * 
     * @param view
     */
    final void bindRecordGrid(View view) {
        // Also called from the task's result step, where rootView may not exist yet.
        if (view == null) {
            return;
        }
        View moreView = view.findViewById(R.id.history_to_feedback);
        GridView gridView = (GridView) view.findViewById(R.id.mine_play_history_gridview);
        moreView.setOnClickListener(this);
        // An empty or missing list hides the grid, but the listener for the more link is set
        // first.
        if (records == null || records.size() == 0) {
            gridView.setVisibility(View.GONE);
            return;
        }
        
        // Height example: with itemHeight 300 and headerHeight 84, one or two records give 384
        // pixels and three or more give 684, room for two rows; the adapter shows at most four
        // items.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
        
        if (records.size() <= 2 && records.size() > 0) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight + headerHeight);
        } else if (records.size() > 2) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight * 2 + headerHeight);
        }
        gridView.setVisibility(View.VISIBLE);
        gridView.setLayoutParams(params);
        // A new adapter is made on each bind, holding the same list object as records.
        RecordAdapter adapter = new RecordAdapter(this, activity);
        adapter.setRecords(records);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }


    /**
     * Does nothing when no user is cached. A null avatar URL is requested as an empty string so
     * the listener falls back to the default avatar; an empty but non-null URL goes through the
     * first branch.
     */
    private void refreshUserInfo() {
        if (user != null) {
            String avatarurl = UserHelper.getAvatarUrl(activity);
            com.android.volley.toolbox.ImageLoader.ImageListener viewAware = null;
            if (avatarurl != null) {
                viewAware = com.android.volley.toolbox.ImageLoader.getImageListener(avatarView, R.drawable.mine_default_avatar,
                        R.drawable.mine_default_avatar);
                BitmapMemoryCache.getLoader(activity.getApplicationContext()).get(avatarurl, viewAware);
            }
            else {// 没有用户头像地址时使用默认头像
                viewAware = com.android.volley.toolbox.ImageLoader.getImageListener(avatarView, R.drawable.mine_default_avatar,
                        R.drawable.mine_default_avatar);
                BitmapMemoryCache.getLoader(activity.getApplicationContext()).get("",
                        viewAware);
            }
            nameView.setText(user.getNickname() == null ? "昵称" : user.getNickname());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing also empties the list the current adapter holds; the task then assigns records
        // again and rebinds the grid.
        if (records != null) {
            records.clear();
        }
        new LoadRecordsTask(this, this).start();
        loggedIn = MyApplication.getInstance().isLoggedIn();
        user = UserHelper.getUserInfo(activity);
        // nameView is null until createContentView has run.
        if (nameView != null) {
            // When logged out, the header resets to the login prompt and the default avatar; when
            // logged in, avatar and nickname are reloaded from the cached user.
            if (!loggedIn) {
                nameView.setText("点击登录");
                if (avatarView != null) {
                    avatarView.setImageResource(R.drawable.mine_default_avatar);
                }
            }
            else {
                if (avatarView != null) {
                    refreshUserInfo();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_name:
            case R.id.mine_avatar_view:
                // loggedIn holds the value from the last create or resume, not a fresh check.
                if(loggedIn){
                    Intent i = new Intent(getActivity(), ContainerActivity.class);
                    i.putExtra("fragmentname", EditProfileFragment.class.getName());
                    startActivity(i);
                }else{
                    AccountLauncher.startLogin(getActivity());
                }
                break;
            case R.id.mine_action_favorites:
                CollectionManager.open(getActivity());
                break;
            case R.id.mine_action_download:
                FragmentLauncher.start(getActivity());
                break;
            // This view and the more link lead to different screens: PlayHistoryManager.launch
            // here, PlayHistoryFragment inside ContainerActivity below.
            case R.id.history_to_feedback:
                PlayHistoryManager.launch(getActivity());
                break;
            case R.id.mine_play_history_more:
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra("fragmentname", PlayHistoryFragment.class.getName());
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped cell's record comes from the RecordViewHolder set as its tag in
            // RecordAdapter.getView, because getItem returns only the position.
            PlayRecordInfo info = ((RecordViewHolder) view.getTag()).record;
            if (info != null) {
                BaseInfo video = info.getDisplayVedioInfo();
                PlayerLauncher.launch(activity, video);
            }
    }
}
