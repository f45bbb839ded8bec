/*
 * Plays a local media file full-screen in landscape. The arguments give the file path; the player
 * context and controller are then built and a surface view is added to the video container.
 * Playback starts only once that surface exists, when SurfaceCallback calls startPlayback.
 * handleMessage reacts to numbered messages that the fragment and its listeners post with
 * getHandler(): showing and hiding the controls, hiding them 4000 ms later, seeking and the play
 * button. The separate ProgressHandler runs the progress refresh. player, playback and
 * seekController stay null until startPlayback finds the file, and player becomes null again when
 * the surface is destroyed.
 */
package com.letv.autoapk.ui.player;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lecloud.leutils.TimerUtils;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.fragment.FragmentMessenger;
import com.letv.autoapk.common.log.Analytics;
import com.letv.autoapk.ui.player.view.PlayControlContainer;
import com.letv.autoapk.ui.player.view.PlayerContainerLayout;
import com.letv.controller.LetvPlayer;
import com.letv.controller.PlayContext;
import com.letv.controller.imp.LetvPlayerControllerImp;
import com.letv.controller.interfacev1.ILetvPlayerController;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.widget.ILeVideoView;
import com.letv.universal.widget.ReSurfaceView;

import java.io.File;

public class PlayVideoFragment extends FragmentMessenger {
    private static final String TAG = PlayVideoFragment.class.getSimpleName();

    //View
    RelativeLayout controlLayer;
    PlayControlContainer controlContainer;
    ListView menuList;
    SeekBar progressBar;
    private View loadingView;
    private TextView loadingText;
    TextView currentTimeView;
    TextView durationView;
    private TextView titleView;
    private TextView timeView;
    private ViewGroup videoContainer;
    ILeVideoView videoView;

    //Model
    Bundle args;
    PlayParams playData;
    PlaybackController playback;
    PlayerControls seekController;
    /**
     * Wall-clock milliseconds, recorded when state event 4 starts the player.
     */
    long startTime;
    private boolean ready;
    private String videoPath;

    ISplayer player;//播放器 内核层
    PlayContext playContext;//播放器 实现层
    private ILetvPlayerController playerController;//播放器 控制层
    /**
     * Handles only messages 12 and 11, the progress loop, separately from getHandler().
     */
    Handler handler = new ProgressHandler(this);
    PlayerEventListener eventListener = new PlayerEventListener(this);
    /**
     * Saved on pause and on release; event 4 seeks to it when it is above 0, so a player released
     * at 42000 ms resumes at 42000 ms on the next surface.
     */
    long lastPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Landscape is requested before any view exists, and initControlLayer depends on that
        // orientation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Wraps createView's view in a full-size frame; any exception is only logged, and
            // whatever rootView holds at that point is returned.
            FrameLayout root = new FrameLayout(activity);
            root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(createView());
            rootView = root;

            PlayerContainerLayout playerContainerLayout = (PlayerContainerLayout) rootView.findViewById(R.id.player_container);
            playerContainerLayout.updateLayout();
        } catch (Exception e) {
            Analytics.logError(e);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playContext != null) {
            // Frees the player context only if applyArguments created it.
            playContext.destory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only when a session exists, the user has not paused and nothing is playing;
        // pending copies of message 12 are removed first, so only one progress loop runs.
        if (playback != null && !playData.isPaused() && !playback.isPlaying()) {
            playback.start();
            handler.removeMessages(12);
            handler.sendEmptyMessage(12);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the progress loop and any pending hide, and saves the position before pausing so
        // that the next prepare can resume from it.
        handler.removeMessages(12);
        getHandler().removeMessages(16);
        if (playback != null) {
            lastPosition = playback.getPosition();
            playback.pause();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle data = getArguments();
        if (data == null) {
            // Without arguments no player context, play data or video view is created.
            Toast.makeText(getActivity(), "no data", Toast.LENGTH_LONG).show();
            return;
        }
        // This must run after createView, because initPlayer and createVideoView use
        // videoContainer.
        this.applyArguments(data);
        // The first layer was bound before the arguments existed; bind it again for the title.
        initControlLayer();

        if (activity instanceof PlayVideoActivity) {
            ((PlayVideoActivity) activity).setBackPressListener(new PlayerBackPressListener(this));
        }
    }

    @Override
    protected View createView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_vod_content_view, null);

        videoContainer = ((ViewGroup) view.findViewById(R.id.surface_container));
        loadingView = view.findViewById(R.id.loading_info);
        loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
        controlLayer = (RelativeLayout) view.findViewById(R.id.control_menu_container);

        controlContainer = (PlayControlContainer) view.findViewById(R.id.control_menu);
        controlContainer.setLockTouch(false);

        menuList = (ListView) controlContainer.findViewById(R.id.menu_list);

        // Touches on the menu container go to PlayerEventListener, which posts message 18 when the
        // container does not consume them.
        controlContainer.setOnTouchListener(eventListener);

        // This first call runs before applyArguments, so playData is still null and the title is
        // not set; like every call, it also posts message 13.
        initControlLayer();
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Replaces the control layer with a freshly inflated seek bar layout and binds it again;
        // when a duration is known, message 15 brings back the progress bar and the correct play
        // icon.
        super.onConfigurationChanged(newConfig);

        if (rootView == null) {
            return;
        }

        PlayerContainerLayout playerContainerLayout = (PlayerContainerLayout) rootView.findViewById(R.id.player_container);
        if (playerContainerLayout == null) {
            return;
        }

        // The old layer is removed, so the listeners and view fields must be bound again to the
        // new views by initControlLayer.
        playerContainerLayout.removeView(controlLayer);
        controlLayer = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.seekbar, null);
        playerContainerLayout.addView(controlLayer);
        initControlLayer();

        playerContainerLayout.updateLayout();

        if (playback != null && playback.getDuration() > 0) {
            getHandler().sendEmptyMessage(15);
        }
    }

    private void initControlLayer() {
        controlLayer.findViewById(R.id.btn_play).setOnClickListener(eventListener);
        controlLayer.findViewById(R.id.btn_back).setOnClickListener(eventListener);

        // Carries the progress from the old seek bar to the new one; on the first call it is 0.
        int progress = progressBar == null ? 0 : progressBar.getProgress();

        progressBar = (SeekBar) controlLayer.findViewById(R.id.progress);
        progressBar.setProgress(progress);
        progressBar.setOnSeekBarChangeListener(eventListener);

        currentTimeView = (TextView) controlLayer.findViewById(R.id.current_time);
        durationView = (TextView) controlLayer.findViewById(R.id.duration);

        titleView = (TextView) controlLayer.findViewById(R.id.title);

        controlLayer.findViewById(R.id.media_route_button).setVisibility(View.GONE);

        timeView = (TextView) controlLayer.findViewById(R.id.time);

        // In landscape only: the title comes from playData, or else from the "videoTitle"
        // argument; duration is aligned right; the speed, definition, track and angle buttons are
        // hidden; and the lock button is wired.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (titleView != null && playData != null) {
                if (!TextUtils.isEmpty(playData.getTitle())) {
                    titleView.setText(playData.getTitle());
                } else {
                    titleView.setText(args.getString("videoTitle", playData.getTitle()));
                }
            }

            ((RelativeLayout.LayoutParams) durationView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            controlLayer.findViewById(R.id.play_speed).setVisibility(View.GONE);
            controlLayer.findViewById(R.id.definations).setVisibility(View.GONE);
            controlLayer.findViewById(R.id.control_tracks).setVisibility(View.GONE);
            controlLayer.findViewById(R.id.camera_angles).setVisibility(View.GONE);
            controlLayer.findViewById(R.id.lock).setOnClickListener(eventListener);
        }

        getHandler().sendEmptyMessage(13);
    }

    public void applyArguments(Bundle args) {
        this.args = args;
        this.videoPath = args.getString("path", "");
        this.ready = false;

        initPlayer();
        initVideoView();

        // playData is created only after the video view is added; orientation mode 2001 differs
        // from the 2000 that CameraAngleController.collapse checks.
        playData = new PlayParams();
        playData.setOrientationMode(2001);
    }

    private void initPlayer() {
        playContext = new PlayContext(activity);
        // The context uses the same container that createVideoView fills with the surface view.
        playContext.setVideoContainer(videoContainer);
        playContext.setUsePlayerProxy(false);

        playerController = new LetvPlayerControllerImp();
        playerController.setPlayContext(playContext);
    }

    void initVideoView() {
        createVideoView();
    }

    void createVideoView() {
        // Builds a screen-on surface view that fills and centers in the container; the playback
        // itself waits for surfaceCallback.
        ReSurfaceView leVideoView = new ReSurfaceView(activity);
        leVideoView.setKeepScreenOn(true);
        videoView = leVideoView;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoContainer.addView(leVideoView.getMysef(), params);

        leVideoView.setVideoContainer(videoContainer);

        leVideoView.getHolder().addCallback(surfaceCallback);
    }

    /**
     * A field initializer, so it exists before createVideoView registers it.
     */
    SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

    /**
     * If the file does not exist, only the message is shown. Playback, player and seekController
     * then stay null, which the null checks elsewhere rely on.
     */
    void startPlayback(Surface surface) {
        // Builds the player, its session and seekController, binds the player to the controller,
        // then sets source, listener and display before starting the asynchronous prepare.
        if (new File(videoPath).exists()) {
            player = new LetvPlayer();
            player.setPlayContext(playContext);
            player.init();
            playback = new PlaybackSession(player, activity, playData);
            playback.setListener(eventListener);

            seekController = new PlayerControls(playData, playback, handler);

            playerController.setPlayer(player);
            player.setDataSource(videoPath);
            player.setOnPlayStateListener(eventListener);
            if (surface == null) {
                throw new RuntimeException("surface is null!");
            }
            player.setDisplay(surface);
            // Returns at once; the later state event 4 in PlayerEventListener hides the loading
            // view and starts playback.
            player.prepareAsync();
        } else {
            showMessage("媒体不存在");
        }
    }

    /**
     * Saves the position before stopping; with player set to null, the next surfaceCreated calls
     * startPlayback, which replaces playback and seekController.
     */
    void releasePlayer() {
        if (player != null) {
            lastPosition = player.getCurrentPosition();
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        int count;
        switch (msg.what) {
            case 13:
                // 切换触摸层，显示后延时隐藏菜单
                if (playData.isAdPlaying() || controlContainer.isShown()) {
                    hideControlLayer();
                } else {
                    showControlLayer();
                    getHandler().sendEmptyMessageDelayed(16, 4000);
                }
                break;
            case 15:
                // 显示进度条并刷新播放按钮
                progressBar.setVisibility(View.VISIBLE);
                if (playback.isPlaying()) {
                    controlLayer.findViewById(R.id.btn_play).setBackgroundResource(R.drawable.ic_pause_stroke_large);
                } else {
                    controlLayer.findViewById(R.id.btn_play).setBackgroundResource(R.drawable.ic_play_stroke_large);
                }
                break;
            case 16:
                // 隐藏控制菜单和锁按钮
                count = controlLayer.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = controlLayer.getChildAt(i);
                    if (child instanceof PlayControlContainer) {
                        ((PlayControlContainer) child).hide();
                    } else if (child.getId() == R.id.lock) {
                        child.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 17:
                // 显示控制菜单和锁按钮，延时自动隐藏
                count = controlLayer.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = controlLayer.getChildAt(i);
                    if (child instanceof PlayControlContainer) {
                        ((PlayControlContainer) child).show();
                    } else if (child.getId() == R.id.lock) {
                        child.setVisibility(View.VISIBLE);
                    }
                }
                getHandler().sendEmptyMessageDelayed(16, 4000);
                break;
            case 18:
                // 收起菜单面板，恢复触摸层
                hideControls();
                showControlLayer();
                getHandler().sendEmptyMessage(17);
                break;
            case 19:
                // 隐藏触摸层，展开菜单面板
                hideControlLayer();
                showControls();
                break;
            case 20:
                // 拖动时更新进度和时间
                // Like 30 and 31, nothing to seek in until startPlayback has run with an existing file.
                if (seekController == null) break;
                if (progressBar != null) {
                    // The bar uses a 0 to 1000 scale: a startProgress of 300 with arg1 50 gives
                    // 350.
                    progressBar.setProgress(seekController.startProgress + msg.arg1);
                }
                timeView.setText(getCurrentTimeText() + "/" + getDurationText());
                break;
            case 21: {
                // 切换控制菜单，锁按钮跟随
                count = controlLayer.getChildCount();
                boolean shown = false;
                for (int i = 0; i < count; i++) {
                    View child = controlLayer.getChildAt(i);
                    if (child instanceof PlayControlContainer) {
                        // The container's state is read before toggling, and the lock takes the
                        // opposite; this holds only when the container comes before the lock among
                        // the children, otherwise shown is still false and the lock becomes
                        // visible.
                        shown = child.isShown();
                        ((PlayControlContainer) child).toggle();
                    } else if (child.getId() == R.id.lock) {
                        child.setVisibility(shown ? View.INVISIBLE : View.VISIBLE);
                    }
                }
                break;
            }
            case 30:
                // Message 30 starts a seek and shows the controls; message 31 ends the seek and
                // hides the controls 4000 ms later.
                if (seekController != null) {
                    seekController.beginSeek(progressBar);
                    getHandler().sendEmptyMessage(17);
                }
                break;
            case 31:
                if (seekController != null) {
                    seekController.endSeek(progressBar);
                }
                getHandler().sendEmptyMessageDelayed(16, 4000);
                break;
            default:
                break;
        }
    }

    public CharSequence getCurrentTimeText() {
        // Progress (0 to 1000) times duration in ms, divided by 1000, gives position in ms, and a
        // second division gives seconds: 500 of 120000 ms gives 60 s; playback must exist.
        return TimerUtils.stringForTime((int) (progressBar.getProgress() * playback.getDuration() / 1000L / 1000L));
    }

    public CharSequence getDurationText() {
        // The cast applies to the duration before dividing: 120000 ms gives 120 s.
        return TimerUtils.stringForTime((int) playback.getDuration() / 1000);
    }

    void hideLoading() {
        loadingView.setVisibility(View.INVISIBLE);
    }

    void showLoading(String text) {
        // showLoading shows the spinner, while showMessage below hides it and keeps only the text.
        loadingView.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
        loadingText.setText(text);
        loadingView.setVisibility(View.VISIBLE);
    }

    void showMessage(String text) {
        loadingView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
        loadingText.setText(text);
        loadingView.setVisibility(View.VISIBLE);
    }

    void showControls() {
        controlContainer.show();
    }

    void hideControls() {
        controlContainer.hide();
    }

    void showControlLayer() {
        // Each call installs a new touch listener with touch enabled.
        ControlTouchListener touchListener = new ControlTouchListener(activity, controlLayer, getHandler());
        touchListener.setTouchEnabled(true);
        controlLayer.setVisibility(View.VISIBLE);
        controlLayer.setOnTouchListener(touchListener);
    }

    void hideControlLayer() {
        // The touch listener is also removed, so the hidden layer takes no gestures.
        controlLayer.setVisibility(View.GONE);
        controlLayer.setOnTouchListener(null);
    }
}
