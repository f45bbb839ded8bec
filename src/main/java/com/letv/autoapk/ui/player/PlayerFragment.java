/*
 * Hosting fragment for video playback. It inflates the player layout, wires a control layer, a
 * danmaku view and network handling, then places a VOD or live child fragment chosen by the
 * playMode argument. Setup runs in order: createView finds the views, and onActivityCreated stores
 * the arguments in args, builds the play context, video surface and PlayParams, and binds the
 * controls again. Many UI changes go through integer codes posted to the fragment handler; for
 * example, a delayed code 16 hides the controls 4000 ms after they appear. startPlayer creates the
 * player and its controllers, and the listener, receiver and callback objects reach them through
 * package-visible fields.
 */
package com.letv.autoapk.ui.player;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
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
import com.letv.autoapk.base.dialog.BaseDialog;
import com.letv.autoapk.base.fragment.FragmentMessenger;
import com.letv.autoapk.common.log.Analytics;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.player.view.PlayControlContainer;
import com.letv.autoapk.ui.player.view.PlayerContainerLayout;
import com.letv.autoapk.utils.NetworkUtils;
import com.letv.controller.LetvPlayer;
import com.letv.controller.PlayContext;
import com.letv.controller.imp.LetvPlayerControllerImp;
import com.letv.controller.interfacev1.ILetvPlayerController;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.widget.ILeVideoView;
import com.letv.universal.widget.ReSurfaceView;

import java.net.URI;
import java.util.Date;
import java.util.HashMap;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuGlobalConfig;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

public class PlayerFragment extends FragmentMessenger {
    final static String TAG = PlayerFragment.class.getSimpleName();

    /**
     * Created in initArguments with orientation mode 2000 and null until then, which is why
     * initControlViews and messages 17 and 21 check it.
     */
    PlayParams playParams;
    PlayContext playContext;

    ILeVideoView videoView;
    private ViewGroup videoContainer;
    PlayerSettings videoState;
    RelativeLayout controlLayout;
    PlayControlContainer bottomControlContainer;
    PlayControlContainer lockableContainer;
    IDanmakuView danmakuView;
    DanmakuSocket danmakuSocket;

    /**
     * One listener object receives clicks, container touches, seek bar changes, socket events and
     * player state events.
     */
    PlayerControlListener eventListener = new PlayerControlListener(this);
    int seekOffset = 0;
    SeekBar progressBar;
    TextView liveHintView;
    PlaybackController playbackController;
    PlayerControls controls;
    CameraAngleController progressController;
    ListView episodeList;
    View channelView;
    View lockButton;
    TextView definitionView;

    long startTime;
    long position;
    Date seekDate;
    Date startDate;
    Date pausedDate;
    private ILetvPlayerController playerController;
    private FrameLayout fragmentContainer;
    private View topBar;
    TextView totalTimeView;
    private TextView progressTimeView;
    TextView currentTimeView;
    private TextView titleView;
    private TextView messageView;
    OrientationEventListener orientationListener;
    ISplayer player;
    private String vuid;
    boolean flag;
    private ConfirmDialogFragment networkDialog;
    /**
     * Registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
    Bundle args;
    private boolean useCustomView;
    /**
     * Added to the ReSurfaceView holder in createVideoView.
     */
    SurfaceHolder.Callback surfaceCallback = new PlayerSurfaceCallback(this);
    View messageLayout;

    void hideLoading() {
        messageLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * View.isShown is true only when the progress bar and all its ancestors are visible, so while
     * loading is on screen, repeated calls keep the first text. After hideLoading or showError the
     * check passes again.
     */
    void showLoading(String text) {
        View loading = messageLayout.findViewById(R.id.proBar);
        if (!loading.isShown()) {
            loading.setVisibility(View.VISIBLE);
            messageView.setText(text);
            messageLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding the progress bar with GONE leaves only the text and lets the next showLoading pass
     * its isShown check.
     */
    void showError(String text) {
        messageLayout.findViewById(R.id.proBar).setVisibility(View.GONE);
        messageView.setText(text);
        messageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Listeners are bound again on each call, and liveHintView is assigned only here, so it stays
     * null until the top bar is first shown; onResume checks it for null.
     */
    void showTopBar() {
        topBar.setVisibility(View.VISIBLE);
        topBar.findViewById(R.id.ad_back).setOnClickListener(eventListener);
        topBar.findViewById(R.id.collect).setOnClickListener(eventListener);
        liveHintView = (TextView) topBar.findViewById(R.id.live_hint);
        topBar.findViewById(R.id.ad_zoom).setOnClickListener(eventListener);
    }

    void hideTopBar() {
        topBar.setVisibility(View.GONE);
    }

    void showControls() {
        lockableContainer.show();
        // bringToFront raises the lockable container above its sibling views.
        lockableContainer.bringToFront();
    }

    void hideControls() {
        lockableContainer.hide();
    }


    /**
     * A new ControlTouchListener using the fragment handler is built on each call; hideTouchLayer
     * removes it by setting a null listener.
     */
    void showTouchLayer() {
        ControlTouchListener touchListener = new ControlTouchListener(activity, controlLayout, getHandler());
        touchListener.setTouchEnabled(true);
        controlLayout.setVisibility(View.VISIBLE);
        controlLayout.setOnTouchListener(touchListener);
    }

    void hideTouchLayer() {
        controlLayout.setVisibility(View.GONE);
        controlLayout.setOnTouchListener(null);
    }

    /**
     * The socket URL is the app's danmaku base URL with the actionId argument appended. Each call
     * replaces danmakuSocket with a newly connected socket that is given the fragment handler,
     * through which code 27 delivers arriving danmaku.
     */
    final void connectDanmakuSocket() {
        URI uri = URI.create(MyApplication.getInstance().getDanmakuSocketUrl() + args.getString("actionId"));
        danmakuSocket = new DanmakuSocket(uri, getHandler());
        danmakuSocket.connect();
        danmakuSocket.setListener(eventListener);
    }

    /**
     * Runs on the fragment handler; any code not listed falls to the default branch and does
     * nothing.
     */
    @Override
    protected void handleMessage(Message message) {
        int i;
        switch (message.what) {
            default:
                break;

            // a danmaku arrived from the socket
            case 27: {
                String raw = (String) message.obj;
                try {
                    JSONObject json = new JSONObject(raw);
                    // getString throws when content is missing, and the catch below logs it
                    // without adding anything; errorInfo and selfSend default to empty and false.
                    String comment = json.getString("content");
                    String errorInfo = json.optString("errorInfo", "");
                    boolean selfSend = json.optBoolean("selfSend", false);

                    BaseDanmaku danmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);

                    // This break leaves the switch and drops the message when no danmaku could be
                    // made or onDestroy has already released and nulled the view.
                    if (danmaku == null || this.danmakuView == null) {
                        break;
                    }
                    // A non-empty errorInfo means the comment is not shown.
                    if (TextUtils.isEmpty(errorInfo)) {
                        danmaku.text = comment;
                        danmaku.padding = 0;
                        danmaku.priority = 0;
                        danmaku.isLive = true;
                        // The danmaku is timed 1000 ms after the view's current time.
                        danmaku.time = this.danmakuView.getCurrentTime() + 1000;
                        // Text size scales with screen density; at density 2.0 it is 28 × 1.4 =
                        // 39.2.
                        danmaku.textSize = 28 * (DensityUtil.getDensity() - 0.6f);
                        // The user's own comments are white; others get a colour from
                        // DanmakuColorPicker.
                        if (selfSend) {
                            danmaku.textColor = 0xffffffff;
                        } else {
                            danmaku.textColor = DanmakuColorPicker.pickColor();
                        }
                        danmaku.textShadowColor = 0xff000000;
                        this.danmakuView.addDanmaku(danmaku);
                    }
                } catch (Exception e) {
                    Analytics.logException(e);
                }
                break;
            }

            // reconnect the danmaku socket
            case 28: {
                connectDanmakuSocket();
                break;
            }

            // prepare the danmaku view
            case 26: {
                // Preparing only once stops a repeated 26 from preparing the view again and
                // opening another socket.
                if (danmakuView.isPrepared()) break;
                EmptyDanmakuParser parser = new EmptyDanmakuParser(this);
                // The callback is set before prepare so that DanmakuDrawCallback.prepared can
                // start the view when preparation completes.
                danmakuView.setCallback(new DanmakuDrawCallback(this));
                danmakuView.prepare(parser);
                danmakuView.showFPS(false);
                danmakuView.enableDanmakuDrawingCache(false);
                connectDanmakuSocket();
                break;
            }

            case 13: {
                // While an ad plays, or with controls already on screen, there is no touch layer. Otherwise the
                // controls auto-hide 4000 ms later through message 16.
                if (playParams.isAdPlaying() || lockableContainer.isShown()) {
                    hideTouchLayer();
                } else {
                    showTouchLayer();
                    getHandler().sendEmptyMessageDelayed(16, 4000);
                }
                break;
            }

            // The top bar stays visible only while an ad plays.
            case 14: {
                if (playParams.isAdPlaying()) {
                    showTopBar();
                } else {
                    hideTopBar();
                }
                break;
            }

            // Swaps the lockable container for the touch layer; code 17 then shows the bar
            // controls and schedules their auto-hide.
            case 18: {
                hideControls();
                showTouchLayer();
                getHandler().sendEmptyMessage(17);
                break;
            }

            // Reverse of 18, with no auto-hide scheduled.
            case 19: {
                hideTouchLayer();
                showControls();
                break;
            }

            // update the play button
            case 15: {
                progressBar.setVisibility(View.VISIBLE);
                // A completed video shows the replay image even if the controller still reports
                // playing.
                if (playbackController.isPlaying() && !playParams.isCompleted()) {
                    controlLayout.findViewById(R.id.control_play).setBackgroundResource(R.drawable.fullscreen_play);
                } else {
                    controlLayout.findViewById(R.id.control_play).setBackgroundResource(R.drawable.fullscreen_replay);
                }
                break;
            }

            // hide the controls
            case 16: {
                // Walks each child of the control layer: containers use their own hide, while the
                // lock and danmaku buttons become INVISIBLE and so keep their layout space.
                int count = controlLayout.getChildCount();
                for (i = 0; i < count; i++) {
                    View child = controlLayout.getChildAt(i);
                    if (child instanceof PlayControlContainer) {
                        ((PlayControlContainer) child).hide();
                    } else if (child.getId() == R.id.control_lock) {
                        child.setVisibility(View.INVISIBLE);
                    } else if (child.getId() == R.id.control_danmaku) {
                        child.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }

            // show the controls, then hide them again after a delay
            case 17: {
                // Same walk as 16, except that the danmaku button is shown only in full screen.
                int count = controlLayout.getChildCount();
                for (i = 0; i < count; i++) {
                    View child = controlLayout.getChildAt(i);
                    if (child instanceof PlayControlContainer) {
                        ((PlayControlContainer) child).show();
                    } else if (child.getId() == R.id.control_lock) {
                        child.setVisibility(View.VISIBLE);
                    } else if (child.getId() == R.id.control_danmaku &&
                            playParams != null && playParams.isFullScreen()) {
                        child.setVisibility(View.VISIBLE);
                    }
                }
                // Removing any pending 16 first restarts the 4000 ms countdown instead of stacking
                // hides, so the controls stay up for 4000 ms after the latest show.
                getHandler().removeMessages(16);
                getHandler().sendEmptyMessageDelayed(16, 4000);
                break;
            }

            // toggle the controls
            case 21: {
                // visible records a container's state just before it toggles, and the lock and
                // danmaku buttons later in child order take the opposite of that state. A button
                // placed before any container sees false and becomes VISIBLE, and with several
                // containers the last one seen decides.
                boolean visible = false;
                int count = controlLayout.getChildCount();
                for (i = 0; i < count; i++) {
                    View child = controlLayout.getChildAt(i);
                    if (child instanceof PlayControlContainer) {
                        visible = child.isShown();
                        ((PlayControlContainer) child).toggle();
                    } else if (child.getId() == R.id.control_lock) {
                        int visibility = (visible ? View.INVISIBLE : View.VISIBLE);
                        child.setVisibility(visibility);
                    } else if (child.getId() == R.id.control_danmaku &&
                            playParams != null && playParams.isFullScreen()) {
                        int visibility = (visible ? View.INVISIBLE : View.VISIBLE);
                        child.setVisibility(visibility);
                    }
                }
                break;
            }

            case 30: {
                // A seek drag start is forwarded to the listener, then the controls are shown with
                // the usual 4000 ms auto-hide.
                eventListener.onStartTrackingTouch(progressBar);
                getHandler().sendEmptyMessage(17);
                break;
            }

            case 31: {
                // A seek drag end is forwarded to the listener, and the controls hide 4000 ms
                // later.
                eventListener.onStopTrackingTouch(progressBar);
                getHandler().sendEmptyMessageDelayed(16, 4000);
                break;
            }

            // refresh the progress
            case 20: {
                if (progressBar != null) {
                    // arg1 is in thousandths of the bar's maximum, plus seekOffset; with max 7200,
                    // arg1 500 and seekOffset 0, the progress is 500 * 7200 / 1000 = 3600,
                    // multiplied before dividing so integer math keeps precision.
                    progressBar.setProgress(seekOffset + message.arg1 * progressBar.getMax() / 1000);
                }
                progressTimeView.setText(getTimeText());
                break;
            }
        }
    }

    /**
     * Each progress unit above seekOffset adds 1000 ms to startDate, so progress 3600 with
     * seekOffset 0 gives startDate plus one hour. The text is empty until both seekDate and the
     * bar exist.
     */
    public String getTimeText() {
        if (seekDate == null || progressBar == null) return "";
        return "" + TimerUtils.timeToDate(startDate.getTime() + 1000 * (progressBar.getProgress() - seekOffset));
    }

    /**
     * Wraps createView's layout in a full-size FrameLayout that becomes rootView; if inflation or
     * the cast throws, the exception is logged and the current rootView is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        try {
            FrameLayout layout = new FrameLayout(activity);
            layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            View child = createView();
            layout.addView(child);
            rootView = layout;

            PlayerContainerLayout layout2 = (PlayerContainerLayout) rootView.findViewById(R.id.player_container);
            layout2.updateLayout();
        } catch (Exception e) {
            Analytics.logException(e);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The orientation listener and receiver are enabled before the network check, so they are
        // in place for the disable and unregister in onPause even when the method returns early.
        orientationListener.enable();
        activity.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // On a connected non-wifi network without notonlywifi, the dialog is shown and onResume
        // returns before resuming danmaku or playback.
        if (!NetworkUtils.isWifiConnected(activity.getApplicationContext()) && NetworkUtils.isNetworkAvailable(activity)) {
            if (!MyApplication.getInstance().getBoolean("notonlywifi")) {
                showNetworkDialog(null);
                return;
            } else {
                activity.showToast("您处在非wifi网络", Toast.LENGTH_LONG);
            }
        }

        if (danmakuView != null) {
            // onPause pauses a prepared view and closes the socket, so here a prepared, paused
            // view is resumed and the socket is opened again.
            if (danmakuView.isPrepared() && danmakuView.isPaused()) {
                danmakuView.resume();
                connectDanmakuSocket();
            }
        }

        // Playback resumes only when a controller exists, the video is not completed and it is not
        // already playing; during an ad the live hint text is cleared.
        if (playbackController != null &&
                !playParams.isCompleted() && !playbackController.isPlaying()) {
            playbackController.resume();
            if (playParams.isAdPlaying() && liveHintView != null) {
                liveHintView.setText("");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        orientationListener.disable();

        if (danmakuView != null) {
            if (danmakuView.isPrepared()) {
                danmakuView.pause();
                danmakuSocket.close();
            }
        }

        // Pending reconnect (28) and auto-hide (16) messages are dropped so they do not run while
        // the fragment is paused.
        getHandler().removeMessages(28);
        getHandler().removeMessages(16);

        if (playbackController != null) {
            playbackController.pause();
        }
        // Pairs with the registration in onResume.
        activity.unregisterReceiver(networkReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the view after release makes later code 27 messages stop at the null check in
        // handleMessage.
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
        if (danmakuSocket != null) {
            if (!danmakuSocket.isClosed()) {
                danmakuSocket.close();
                danmakuSocket = null;
            }
        }
        if (playContext != null) {
            playContext.destory();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments only a toast is shown; no play context, parameters or child fragment
        // are set up.
        Bundle arguments = getArguments();
        if (arguments == null) {
            Toast.makeText(getActivity(), "no data", Toast.LENGTH_LONG).show();
        } else {
            initArguments(arguments);
            // The first layer was bound before the arguments existed; bind it again with them.
            initControlViews();
            // The orientation listener and back-press handling are attached only once arguments
            // exist.
            orientationListener = new PlayerOrientationListener(this, activity);
            if (activity instanceof PlayVideoActivity) {
                ((PlayVideoActivity) activity).setBackPressListener(new BackPressHandler(this));
            }

            // The VOD or live child fragment is added last, after parameters and controls are
            // ready.
            showPlayFragment();
        }
    }

    /**
     * Stores the danmaku view and configures the library's shared DanmakuGlobalConfig.DEFAULT
     * rather than a per-view config.
     */
    private void initDanmakuView(View rootView) {
        this.danmakuView = (IDanmakuView) rootView.findViewById(R.id.danmaku_view);

        HashMap<Integer, Integer> maxMap = new HashMap<Integer, Integer>();
        maxMap.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
        HashMap<Integer, Boolean> overlappingMap = new HashMap<Integer, Boolean>();
        overlappingMap.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingMap.put(BaseDanmaku.TYPE_FIX_TOP, true);
        // Stroke outline width 3, duplicate merging off, scroll speed and text scale 1.2, and
        // overlap prevention for scrolling and top-fixed comments.
        DanmakuGlobalConfig.DEFAULT.setDanmakuStyle(DanmakuGlobalConfig.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f).setMaximumLines(maxMap)
                .preventOverlapping(overlappingMap);
    }

    /**
     * Runs from onCreateView before onActivityCreated, so videoContainer is set before
     * initPlayContext needs it. initControlViews first runs with playParams null, so the bar
     * starts full and the landscape block is skipped.
     */
    @Override
    protected View createView() {
        View fragment = LayoutInflater.from(activity).inflate(R.layout.fragment_player, null);
        videoContainer = (ViewGroup) fragment.findViewById(R.id.player_video_view);
        messageLayout = fragment.findViewById(R.id.message_layout);
        messageView = (TextView) messageLayout.findViewById(R.id.proText);

        controlLayout = (RelativeLayout) fragment.findViewById(R.id.control_layer);

        lockableContainer = (PlayControlContainer) fragment.findViewById(R.id.lockable_container);
        lockableContainer.setLockTouch(false);
        lockableContainer.setOnTouchListener(eventListener);
        topBar = fragment.findViewById(R.id.top_bar);
        episodeList = (ListView) lockableContainer.findViewById(R.id.episode_list);

        bottomControlContainer = (PlayControlContainer) fragment.findViewById(R.id.control_container);
        fragment.findViewById(R.id.multi_control)
                .setOnClickListener(eventListener);

        // controlLayout must be assigned above before this call, since initControlViews looks up
        // its controls inside it.
        initControlViews();

        fragmentContainer = (FrameLayout) fragment.findViewById(R.id.fragment_container);

        initDanmakuView(fragment);

        return fragment;
    }

    /**
     * Binds the controls of the current controlLayout and runs again when arguments arrive and
     * after each rebuild. The visibility and texts of the time views and lock button are read from
     * the old views before the fields are replaced, so a rebuilt bar keeps them. On the first run
     * the defaults are GONE and 00:00.
     */
    private void initControlViews() {
        controlLayout.findViewById(R.id.control_play).setOnClickListener(eventListener);
        // The play image is set only when the session is known to be playing and not completed;
        // otherwise the layout's own background stays.
        if (playbackController != null && playbackController.isPlaying() &&
                playParams != null && !playParams.isCompleted()) {
            controlLayout.findViewById(R.id.control_play).setBackgroundResource(R.drawable.fullscreen_play);
        }
        controlLayout.findViewById(R.id.control_barrage).setOnClickListener(eventListener);
        controlLayout.findViewById(R.id.control_switch).setOnClickListener(eventListener);

        progressBar = (SeekBar) controlLayout.findViewById(R.id.control_progress);
        // getTimeText turns each of these 7200 units into 1000 ms.
        progressBar.setMax(7200);

        int visibility = (currentTimeView == null ? View.GONE : currentTimeView.getVisibility());
        CharSequence currentTime = (currentTimeView == null ? "00:00" : currentTimeView.getText());
        currentTimeView = (TextView) controlLayout.findViewById(R.id.current_time);
        currentTimeView.setVisibility(visibility);

        // A positive seek progress from playParams is restored; otherwise the bar starts full at
        // 7200.
        if (playParams != null &&
            playParams.getSeekProgress() > 0) {
            progressBar.setProgress(playParams.getSeekProgress());
        } else {
            progressBar.setProgress(progressBar.getMax());
        }
        progressBar.setOnSeekBarChangeListener(eventListener);

        CharSequence totalTime = (totalTimeView == null ? "00:00" : totalTimeView.getText());
        currentTimeView = (TextView) controlLayout.findViewById(R.id.current_time);
        currentTimeView.setText(currentTime);
        totalTimeView = (TextView) controlLayout.findViewById(R.id.total_time);
        totalTimeView.setText(totalTime);

        visibility = (lockButton == null ? View.GONE : lockButton.getVisibility());
        lockButton = controlLayout.findViewById(R.id.control_backtolive);
        lockButton.setVisibility(visibility);
        lockButton.setOnClickListener(eventListener);

        titleView = (TextView) controlLayout.findViewById(R.id.video_title);
        progressTimeView = (TextView) controlLayout.findViewById(R.id.progress_time);

        // The landscape-only views below are configured only when the layout is built in
        // landscape, once the arguments exist.
        boolean isLandscape = getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (isLandscape && playParams != null) {
            if (titleView != null) {
                // The title falls back to the videoTitle argument when playParams has none.
                String videoTitle = TextUtils.isEmpty(playParams.getTitle()) ?
                        args.getString("videoTitle") : playParams.getTitle();
                titleView.setText(videoTitle);
            }

            controlLayout.findViewById(R.id.control_switch).setOnClickListener(eventListener);
            controlLayout.findViewById(R.id.danmaku_button).setVisibility(View.GONE);
            controlLayout.findViewById(R.id.control_lock).setOnClickListener(eventListener);
            channelView = controlLayout.findViewById(R.id.control_danmaku);
            channelView.setOnClickListener(eventListener);
            // In full screen, the switch button shows the exit image and the danmaku channel
            // button is visible.
            if (playParams.isFullScreen()) {
                controlLayout.findViewById(R.id.control_switch).setBackgroundResource(R.drawable.exit_fullscreen);
                channelView.setVisibility(View.VISIBLE);
            }

            definitionView = (TextView) controlLayout.findViewById(R.id.control_ratetype);
            if (playParams.getDefinitions() != null) {
                // The definition text is set only when the list exists and the current definition
                // resolves to an item; otherwise the old text remains.
                DefinitionItem item = playParams.getDefinition(playParams.getCurrentDefinition());
                if (item != null) {
                    definitionView.setText(item.getName());
                }
            }
            definitionView.setOnClickListener(eventListener);

            // Logged-in users get the click handler and others have the button hidden; the
            // background is set in both cases.
            if (MyApplication.getInstance().isLoggedIn()) {
                controlLayout.findViewById(R.id.control_more).setOnClickListener(eventListener);
            } else {
                controlLayout.findViewById(R.id.control_more).setVisibility(View.GONE);
            }
            controlLayout.findViewById(R.id.control_more).setBackgroundResource(R.drawable.public_fullscreen_favourite);
        }

        // Posting 13 makes the touch layer match the newly bound controls.
        getHandler().sendEmptyMessage(13);
    }

    /**
     * Keeps the bundle as args and adds serviceNumber and customerId, copied from uuid, so they
     * reach the player when startPlayer passes args to setParameter. The play context must exist
     * before initVideoView attaches the video view to it.
     */
    public void initArguments(Bundle args) {
        this.args = args;
        String uuid = args.getString("uuid");
        vuid = args.getString("vuid");
        args.putString("serviceNumber", "100"); /* 置流服务号 */
        args.putString("customerId", uuid);

        this.useCustomView = false;
        initPlayContext();
        initVideoView();

        playParams = new PlayParams();
        // PlayParams is created after the video view and starts in orientation mode 2000, the mode
        // tested by DanmakuDrawCallback and by the portrait branch of onConfigurationChanged.
        playParams.setOrientationMode(2000);
    }

    /**
     * Needs videoContainer from createView; the controller is bound to this context here and gets
     * the player later in startPlayer.
     */
    private void initPlayContext() {
        playContext = new PlayContext(activity);
        playContext.setVideoContainer(videoContainer);
        playContext.setUsePlayerProxy(true);
        playContext.setMeizi("saas");
        playContext.setTimerRectSize(0, 0);
        playerController = new LetvPlayerControllerImp();
        playerController.setPlayContext(playContext);
    }

    /**
     * With useCustomView set false by initArguments, createVideoView builds the surface, and the
     * resulting view is registered as the context's video content view.
     */
    void initVideoView() {
        if (useCustomView) {
            initLiveView();
        } else {
            createVideoView();
        }
        playContext.setVideoContentView(videoView.getMysef());
    }

    void initLiveView() {

    }

    void showNetworkDialog(SurfaceHolder holder) {
        // A new dialog is made only when none exists or the last one is no longer added, so
        // onResume and the network receiver cannot stack two; the holder is passed to the confirm
        // listener.
        if (this.networkDialog == null || !this.networkDialog.isAdded()) {
            this.networkDialog = new ConfirmDialogFragment();
            this.networkDialog.setButtonListeners(
                    new MobileNetworkConfirmListener(this, holder),
                    new MobileNetworkDeclineListener(this)
            );
            BaseDialog.show(getFragmentManager(), this.networkDialog);
        }
    }

    /**
     * The ReSurfaceView fills and centres in videoContainer, keeps the screen on and reports its
     * surface events to surfaceCallback.
     */
    void createVideoView() {
        /* create LeVideoView */
        ReSurfaceView androidPlayer = new ReSurfaceView(activity);
        androidPlayer.setKeepScreenOn(true);
        videoView = androidPlayer;

        /* addChild to videoContainer */
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoContainer.addView(androidPlayer.getMysef(), params);
        androidPlayer.setVideoContainer(videoContainer);

        /* Surface Holder callback */
        androidPlayer.getHolder().addCallback(surfaceCallback);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Nothing changes without a player, without params or after completion, or for any pair
        // other than landscape in mode 2001 or portrait in mode 2000.
        if (player == null || playParams == null || playParams.isCompleted()) return;

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                playParams.getOrientationMode() == 2001) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // In landscape a prepared danmaku view is shown only in full screen; in portrait a
            // shown one is hidden.
            if (danmakuView.isPrepared()) {
                if (playParams.isFullScreen()) danmakuView.show();
            }
            rebuildControlLayout();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT &&
                playParams.getOrientationMode() == 2000) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // -1 ^ FLAG_FULLSCREEN flips every bit of the flag, giving ~FLAG_FULLSCREEN, so the
            // AND clears only the fullscreen bit.
            params.flags &= -1 ^ WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (danmakuView.isPrepared()) {
                if (danmakuView.isShown()) danmakuView.hide();
            }
            rebuildControlLayout();
        }
    }

    /**
     * Replaces controlLayout with a fresh fragment_player_controlbar inflation, so
     * initControlViews must rebind every control and carry over the saved time and lock state. It
     * is called only after onConfigurationChanged has checked player, and startPlayer assigns
     * playbackController and progressController along with player, so both are set here.
     */
    private void rebuildControlLayout() {
        PlayerContainerLayout layout = (PlayerContainerLayout) rootView.findViewById(R.id.player_container);
        layout.removeView(controlLayout);
        controlLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_player_controlbar, null);
        layout.addView(controlLayout);
        initControlViews();
        layout.updateLayout();

        if (videoView != null) videoView.setVideoLayout(-1, 0);
        progressController.refresh();
        // If the lockable container was up, 18 swaps it for the touch layer and bar controls; 15
        // restores the play image while playing.
        if (lockableContainer.isShown()) {
            getHandler().sendEmptyMessage(18);
        }
        if (playbackController.isPlaying()) {
            getHandler().sendEmptyMessage(15);
        }
    }

    /**
     * Builds the player, session and control objects, passes args with the values added by
     * initArguments as parameters, and attaches listeners and the optional surface. prepareAsync
     * comes last so that everything is attached before asynchronous preparation starts.
     */
    void startPlayer(Surface surface) {
        player = new LetvPlayer();
        player.setPlayContext(playContext);
        player.init();

        // Each call replaces playbackController, controls and progressController with new objects
        // bound to this player.
        playbackController = new PlaybackSession(player, activity, playParams);
        playbackController.setListener(eventListener);
        controls = new PlayerControls(playParams, playbackController, null);
        progressController = new CameraAngleController(playParams, playbackController, bottomControlContainer);

        player.setParameter(player.getPlayerId(), args);
        playerController.setPlayer(player);
        player.setOnPlayStateListener(eventListener);

        if (surface != null) {
            player.setDisplay(surface);
        }

        player.prepareAsync();
    }

    /**
     * Does nothing without a player; reset, stop and release run in that order, and the field is
     * nulled so a second call does nothing.
     */
    void releasePlayer() {
        if (player == null) return;
        player.reset();
        player.stop();
        player.release();
        player = null;
    }

    protected void showPlayFragment() {
        // playMode 4100 loads VodPlayFragment with vuid as videoId, and 4102 loads
        // LivePlayFragment with actionId as videoId; a missing or other mode leaves the
        // transaction uncommitted and adds no child.
        int playMode = args.getInt("playMode", -1);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment playerFragment;

        switch (playMode) {
            default:
                break;

            // video on demand
            case 4100:
                args.putString("videoId", args.getString("vuid"));
                playerFragment = Fragment.instantiate(activity, VodPlayFragment.class.getName());
                // The child gets the same args bundle, so it also sees serviceNumber, customerId
                // and the videoId set above.
                playerFragment.setArguments(args);
                fragmentTransaction.replace(R.id.fragment_container, playerFragment, "PlayVodFragment");
                fragmentTransaction.commit();
                break;

            // live
            case 4102:
                args.putString("videoId", args.getString("actionId"));
                playerFragment = Fragment.instantiate(activity, LivePlayFragment.class.getName());
                playerFragment.setArguments(args);
                fragmentTransaction.replace(R.id.fragment_container, playerFragment, "PlayLiveFragment");
                fragmentTransaction.commit();
                break;
        }

    }
}
