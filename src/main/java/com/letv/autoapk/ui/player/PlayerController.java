/*
 * Runs on-demand playback for this fragment. createView wires every control to one
 * PlayerClickListener, and onActivityCreated builds the play context, the surface view and the
 * detail fragment. attachSurface then creates a LetvPlayer with a PlaybackSession and
 * PlayerControls over the shared PlayParams, and startPlayback records and releases the current
 * player before building the next one on the kept surface. UI requests arrive as numbered messages
 * in handleMessage while the progress loop runs on messageHandler; onResume and onPause pair the
 * orientation handler, the network receiver, the progress loop and playback.
 */
package com.letv.autoapk.ui.player;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lecloud.leutils.TimerUtils;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.dialog.BaseDialog;
import com.letv.autoapk.base.fragment.FragmentMessenger;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.ui.history.AddPlayRecordRequest;
import com.letv.autoapk.ui.player.view.PlayControlContainer;
import com.letv.autoapk.ui.player.view.PlayerContainerLayout;
import com.letv.controller.LetvPlayer;
import com.letv.controller.PlayContext;
import com.letv.controller.imp.LetvPlayerControllerImp;
import com.letv.controller.interfacev1.ILetvPlayerController;
import com.letv.pano.PanoVideoControllerView;
import com.letv.pano.PanoVideoView;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.widget.ReSurfaceView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * The on-demand player: the video (or the album's episode) above the detail page tagged
 * "PlayVodFragment". Messages 22 and 24 from the detail page go to a PlayerMessageHandler;
 * messageHandler runs the progress loop (12) and ends it (11).
 */
public class PlayerController extends FragmentMessenger {
	Bundle arguments;
	/**
	 * PlaybackSession and PlayerControls get this same object in attachSurface.
	 */
	PlayParams state;
	/**
	 * panel and playback are both assigned only in attachSurface, so wherever playback is
	 * non-null, panel is too.
	 */
	PlayerControls panel;
	PlaybackController playback;
	/**
	 * Set in attachSurface and nulled by suspendPlayback, which makes a repeated suspend do
	 * nothing.
	 */
	ISplayer mediaPlayer;
	PlayContext playContext;
	private ILetvPlayerController playerControl;
	IDanmakuView danmakuPlayer;
	View danmakuLayer;
	CommentDialog commentDialog;
	ListView listView;
	ViewGroup touchView;
	PlayControlContainer controlsView;
	SurfaceView videoView;
	private ViewGroup videoContainer;
	private TextView messageText;
	TextView definitionView;
	TextView titleView;
	TextView countdownView;
	private TextView currentTimeView;
	private TextView durationView;
	SeekBar seekBar;
	boolean panoMode;
	long seekPosition;
	/**
	 * Taken from the arguments' albumId when they carry no vuid.
	 */
	String pendingAlbumId;
	/**
	 * The last surface given to attachSurface, reused by startPlayback so a new episode plays on
	 * the same surface.
	 */
	Surface pendingSurface;
	final Object lock = new Object();
	/**
	 * One object serves as the click, seek bar, touch, player observer and play state listener;
	 * lockTouchListener is that same object typed as a touch listener.
	 */
	final PlayerClickListener listener = new PlayerClickListener(this);
	final View.OnTouchListener lockTouchListener = listener;
	private final PlayerMessageHandler episodeHandler = new PlayerMessageHandler(this);
	private final SurfaceHolder.Callback surfaceCallback = new VodSurfaceCallback(this);
	private final VodNetworkChangeReceiver networkReceiver = new VodNetworkChangeReceiver(this);
	private OrientationHandler orientationHandler;
	private ConfirmDialogFragment wifiDialog;

	/**
	 * Bound to the main looper and separate from getHandler(), so removing its message 12 never
	 * touches the UI messages; attachSurface passes it to PlayerControls.
	 */
	final Handler messageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 12) {
				updateProgress();
				if (playback != null && playback.isPlaying()) {
					// The next tick lands on the next whole second of position: at 4300 ms it
					// waits 700 ms, and at 5000 ms a full 1000 ms. The loop ends by itself once
					// playback stops.
					sendEmptyMessageDelayed(12, 1000 - playback.getPosition() % 1000);
				}
			} else if (msg.what == 11) {
				removeMessages(12);
				touchView.findViewById(R.id.control_play_pause).setBackgroundResource(R.drawable.ic_play_stroke_large);
			}
		}
	};

	@Override
	protected View createView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.player_controller_vod, null);
		videoContainer = (ViewGroup) view.findViewById(R.id.surface_container);
		danmakuLayer = view.findViewById(R.id.danmaku_layer);
		danmakuPlayer = (IDanmakuView) view.findViewById(R.id.danmaku_view);
		messageText = (TextView) view.findViewById(R.id.loading_info);
		touchView = (ViewGroup) view.findViewById(R.id.control_layer);
		controlsView = (PlayControlContainer) view.findViewById(R.id.control_menu);
		listView = (ListView) view.findViewById(R.id.menu_list);
		titleView = (TextView) touchView.findViewById(R.id.title);
		definitionView = (TextView) touchView.findViewById(R.id.control_definition);
		countdownView = (TextView) touchView.findViewById(R.id.countdown);
		currentTimeView = (TextView) touchView.findViewById(R.id.current_time);
		durationView = (TextView) touchView.findViewById(R.id.duration);
		seekBar = (SeekBar) touchView.findViewById(R.id.progress);
		// Progress is kept in thousandths of the duration, which updateProgress and message 20
		// both assume.
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(listener);
		int[] buttons = { R.id.back, R.id.title_back, R.id.left_back, R.id.left_reload, R.id.control_play_pause,
				R.id.control_list, R.id.control_episodes, R.id.control_definition, R.id.control_comment,
				R.id.control_toggle_danmaku, R.id.control_lock };
		for (int id : buttons) {
			view.findViewById(id).setOnClickListener(listener);
		}
		controlsView.setOnTouchListener(listener);
		ControlTouchListener touchListener = new ControlTouchListener(activity, touchView, getHandler());
		touchListener.setTouchEnabled(true);
		touchView.setOnTouchListener(touchListener);
		((PlayerContainerLayout) view.findViewById(R.id.player_container)).updateLayout();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		arguments = getArguments();
		if (TextUtils.isEmpty(arguments.getString("vuid"))) {
			pendingAlbumId = arguments.getString("albumId");
		}
		state = new PlayParams();
		state.setOrientationMode(2000);
		titleView.setText(arguments.getString("videoTitle"));
		// The play context must exist before setVideoView, which hands it the new view.
		playContext = new PlayContext(activity);
		playContext.setVideoContainer(videoContainer);
		playContext.setUsePlayerProxy(true);
		playerControl = new LetvPlayerControllerImp();
		playerControl.setPlayContext(playContext);
		setVideoView(new ReSurfaceView(activity));
		orientationHandler = new OrientationHandler(this, activity);
		if (activity instanceof PlayVideoActivity) {
			((PlayVideoActivity) activity).setBackPressListener(new VodBackPressListener(this));
		}
		// The detail page gets a copy of the arguments with videoId set to the vuid, so later
		// changes to arguments do not reach it.
		Bundle detailArgs = new Bundle(arguments);
		detailArgs.putString("videoId", arguments.getString("vuid"));
		Fragment detail = Fragment.instantiate(activity, VodPlayFragment.class.getName(), detailArgs);
		getFragmentManager().beginTransaction().replace(R.id.fragment_container, detail, "PlayVodFragment").commit();
	}

	private void setVideoView(SurfaceView view) {
		// The old view's callback is removed before the view leaves the container, so its surface
		// events no longer reach this controller.
		if (videoView != null) {
			videoView.getHolder().removeCallback(surfaceCallback);
			videoContainer.removeView(videoView);
		}
		videoView = view;
		videoView.setKeepScreenOn(true);
		videoContainer.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		playContext.setVideoContentView(videoView);
		// Pano views report their surface through the PanoSurfaceListener set in enterPanoMode
		// instead of a holder callback.
		if (!(view instanceof PanoVideoView)) {
			videoView.getHolder().addCallback(surfaceCallback);
		}
	}

	/** Full screen in landscape: the player takes the whole window. */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		((PlayerContainerLayout) rootView.findViewById(R.id.player_container)).updateLayout();
	}

	@Override
	public void onResume() {
		super.onResume();
		orientationHandler.enable();
		// Registered here and unregistered in onPause; the two must stay paired, since
		// unregistering a receiver that is not registered throws.
		activity.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// Resumes only what the user did not pause; the pending tick is removed first so that only
		// one progress loop runs.
		if (playback != null && !state.isPaused() && !playback.isPlaying()) {
			playback.resume();
			messageHandler.removeMessages(12);
			messageHandler.sendEmptyMessage(12);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		orientationHandler.disable();
		activity.unregisterReceiver(networkReceiver);
		messageHandler.removeMessages(12);
		// The pending hide (16) is dropped so it does not fire while the fragment is paused.
		getHandler().removeMessages(16);
		if (playback != null) {
			playback.pause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		suspendPlayback();
		danmakuPlayer.release();
		if (playContext != null) {
			playContext.destory();
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		// Episode messages from the detail page are handed whole to PlayerMessageHandler.
		case 22:
		case 24:
			episodeHandler.handleMessage(msg);
			break;
		case 13:
			if (!state.isAdPlaying()) {
				// Schedules message 16, which hides the bars, in 4 s, except while an ad plays.
				getHandler().sendEmptyMessageDelayed(16, 4000);
			}
			break;
		case 14:
			countdownView.setVisibility(state.isAdPlaying() ? View.VISIBLE : View.GONE);
			break;
		case 15:
			touchView.findViewById(R.id.control_play_pause).setBackgroundResource(
					playback != null && playback.isPlaying() ? R.drawable.ic_pause_stroke_large : R.drawable.ic_play_stroke_large);
			break;
		case 16:
		case 17:
		case 21:
			// Any pending hide is cancelled first. 16 hides every bar, 21 toggles each one, and 17
			// shows them and schedules a fresh hide in 4 s; because Java's && binds before ||, 21
			// hides only bars that are shown.
			getHandler().removeMessages(16);
			for (int i = 0; i < touchView.getChildCount(); i++) {
				View child = touchView.getChildAt(i);
				if (child instanceof PlayControlContainer) {
					PlayControlContainer bar = (PlayControlContainer) child;
					if (msg.what == 16 || msg.what == 21 && bar.isShown()) {
						bar.hide();
					} else {
						bar.show();
					}
				}
			}
			if (msg.what == 17) {
				getHandler().sendEmptyMessageDelayed(16, 4000);
			}
			break;
		case 18:
			controlsView.hide();
			break;
		case 19:
			getHandler().sendEmptyMessage(16);
			controlsView.show();
			break;
		case 20:
			// arg1 is a change in thousandths, added to the progress at drag start: a start of 250
			// and an arg1 of 100 give 350 on this 1000-step bar.
			seekBar.setProgress(panel.startProgress + msg.arg1 * seekBar.getMax() / 1000);
			break;
		case 26:
			// Loads danmaku only when the view is not yet prepared and a player exists;
			// startPlayback releases the view so the next episode loads again.
			if (!danmakuPlayer.isPrepared() && playback != null) {
				new DanmakuLoadTask(this, this, msg.arg1).start();
			}
			break;
		case 29:
			showPlayError();
			break;
		case 30:
			if (panel != null) {
				// 30 and 31 replay a drag's start and stop through the seek bar listener, showing
				// the controls at the start and scheduling the hide at the stop; both need panel,
				// which exists only after attachSurface.
				listener.onStartTrackingTouch(seekBar);
				getHandler().sendEmptyMessage(17);
			}
			break;
		case 31:
			if (panel != null) {
				listener.onStopTrackingTouch(seekBar);
				getHandler().sendEmptyMessageDelayed(16, 4000);
			}
			break;
		}
	}

	void updateProgress() {
		if (playback == null) {
			return;
		}
		long duration = playback.getDuration();
		long position = playback.getPosition();
		// Skipped when the duration is unknown (0 would divide by zero) and while the user drags,
		// so the bar does not jump under the finger. The long product avoids int overflow; e.g.
		// 30000 of 120000 ms gives 250.
		if (duration > 0 && !panel.seeking) {
			seekBar.setProgress((int) (1000L * position / duration));
			currentTimeView.setText(TimerUtils.stringForTime((int) (position / 1000)));
			durationView.setText(TimerUtils.stringForTime((int) (duration / 1000)));
		}
	}

	void hideAllPanels() {
		getHandler().sendEmptyMessage(16);
		controlsView.hide();
	}

	void hideProgress() {
		seekBar.setVisibility(View.INVISIBLE);
	}

	void onPlaying() {
		messageText.setVisibility(View.GONE);
		seekBar.setVisibility(View.VISIBLE);
	}

	void showMessage(String text) {
		messageText.setVisibility(View.VISIBLE);
		messageText.setText(text);
	}

	void showError(String text) {
		showMessage(text);
		touchView.findViewById(R.id.left_reload).setVisibility(View.VISIBLE);
	}

	void showPlayError() {
		showError("网络连接失败");
	}

	void showWifiDialog(SurfaceHolder holder) {
		// A new dialog is built only when none is showing, so repeated calls do not stack dialogs.
		if (wifiDialog == null || !wifiDialog.isAdded()) {
			wifiDialog = new ConfirmDialogFragment();
			wifiDialog.setButtonListeners(new WifiConfirmListener(this, holder), new WifiCancelListener(this));
			BaseDialog.show(getFragmentManager(), wifiDialog);
		}
	}

	/** Plays the arguments' video on this surface (kept for later starts) with a new player. */
	void attachSurface(Surface surface) {
		pendingSurface = surface;
		touchView.findViewById(R.id.left_reload).setVisibility(View.GONE);
		mediaPlayer = new LetvPlayer();
		mediaPlayer.setPlayContext(playContext);
		mediaPlayer.init();
		// A new PlaybackSession and PlayerControls are made for each player, both over the same
		// PlayParams.
		playback = new PlaybackSession(mediaPlayer, activity, state);
		playback.setListener(listener);
		panel = new PlayerControls(state, playback, messageHandler);
		// Parameters come from the current arguments, so startPlayback merges the next episode's
		// bundle before calling here.
		mediaPlayer.setParameter(mediaPlayer.getPlayerId(), arguments);
		playerControl.setPlayer(mediaPlayer);
		mediaPlayer.setOnPlayStateListener(listener);
		// A null surface skips setDisplay; for pano views PanoSurfaceListener sets the display
		// later.
		if (surface != null) {
			mediaPlayer.setDisplay(surface);
		}
		// prepareAsync comes last, after the display and listeners are in place, so the state
		// callbacks find everything set up.
		mediaPlayer.prepareAsync();
	}

	/** Plays another episode: its bundle replaces the play arguments. */
	void startPlayback(Bundle bundle) {
		// Runs before the merge, so the play record saved there still describes the video being
		// left.
		suspendPlayback();
		// putAll merges, so keys missing from the bundle keep the previous episode's values.
		arguments.putAll(bundle);
		titleView.setText(arguments.getString("videoTitle"));
		if (danmakuPlayer.isPrepared()) {
			danmakuPlayer.release();
		}
		attachSurface(pendingSurface);
	}

	void suspendPlayback() {
		messageHandler.removeMessages(12);
		if (mediaPlayer != null) {
			// Recorded before stop, while the player still reports the position reached.
			addPlayRecord();
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/** The video's record with the position reached, kept locally and, signed in, on the server. */
	private void addPlayRecord() {
		final PlayRecordInfo info = new PlayRecordInfo();
		info.setVideoId(arguments.getString("vuid"));
		info.setAlbumId(arguments.getString("albumId"));
		info.setVideoTitle(arguments.getString("videoTitle"));
		info.setVideoImage(arguments.getString("imageUrl"));
		// Whole seconds, truncated: 95400 ms is stored as 95.
		info.setLastPlayTime(playback.getPosition() / 1000);
		info.setLastOpenTime(System.currentTimeMillis());
		((PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName())).save(info);
		// The local record is always saved; the server copy is sent only when signed in.
		if (!MyApplication.getInstance().isLoggedIn()) {
			return;
		}
		final Map<String, String> params = new HashMap<String, String>();
		params.put("userId", UserHelper.getUserId(activity));
		params.put("tenantId", MyApplication.getInstance().getTenantId());
		final AddPlayRecordRequest request = new AddPlayRecordRequest(activity.getApplicationContext());
		// The JSON is built and the request made on a pool thread; on a JSONException nothing is
		// sent and no error is raised.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					params.put("records", new JSONArray().put(new JSONObject().put("videoId", info.getVideoId())
							.put("videoTitle", info.getVideoTitle()).put("videoImage", info.getVideoImage())
							.put("lastPlayTime", info.getLastPlayTime()).put("lastOpenTime", info.getLastOpenTime())).toString());
				} catch (JSONException e) {
					return;
				}
				request.setParams(params).request(1);
			}
		});
	}

	void enterPanoMode() {
		PanoVideoView pano = new PanoVideoControllerView(activity);
		pano.setSurfaceListener(new PanoSurfaceListener(this));
		pano.init();
		setVideoView(pano);
		// While the controls are locked, the touch listener is left unchanged.
		if (!state.isLocked()) {
			touchView.setOnTouchListener(new PanoTouchListener(getHandler(), pano));
		}
	}

	void exitPanoMode() {
		// Does nothing unless a pano view is current; otherwise a plain ReSurfaceView with the
		// holder callback comes back.
		if (videoView instanceof PanoVideoView) {
			setVideoView(new ReSurfaceView(activity));
			if (!state.isLocked()) {
				touchView.setOnTouchListener(new ControlTouchListener(activity, touchView, getHandler()));
			}
		}
	}
}
