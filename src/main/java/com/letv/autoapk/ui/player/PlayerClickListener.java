/*
 * Routes player UI events into the shared PlayerController held in fragment: clicks, touches, list
 * picks, seek-bar drags, play-state callbacks and observer notices. Handlers read and change
 * fragment.state, call fragment.panel or fragment.playback, and post numbered messages to the
 * controller's handlers. A control_definition click installs this object as the list's item
 * listener and tags the list with that view id; onItemClick reads the tag back and then clears
 * both. videoState handles play-state codes only once fragment.mediaPlayer exists.
 */
package com.letv.autoapk.ui.player;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.dialog.BaseDialog;
import com.letv.autoapk.base.fragment.FragmentMessenger;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.utils.ConnectionUtils;
import com.letv.autoapk.utils.NetworkUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.account.AccountLauncher;
import com.letv.controller.PlayContext;
import com.letv.pano.PanoVideoView;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.notice.UIObserver;
import com.letv.universal.widget.ILeVideoView;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * 点击事件
 */
class PlayerClickListener implements View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, OnPlayStateListener,
		UIObserver {
	/**
	 * Every handler reads and writes this controller's fields. This listener has no other state.
	 */
	final PlayerController fragment ;

	PlayerClickListener( PlayerController playerController) {
		fragment = playerController;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		// With no panel, back finishes the activity. With a panel, the activity finishes only when
		// the panel's handleBack returns false.
		case R.id.back:
		case R.id.title_back:
			if (fragment.panel == null) {
				fragment.activity.finish();
			} else if (!fragment.panel.handleBack(fragment.activity)) {
				fragment.activity.finish();
			}
			break;
		// The side back buttons close the panel and mark it hidden in state, but never finish the
		// activity.
		case R.id.left_back:
		case R.id.right_back:
			if (fragment.panel != null) {
				fragment.panel.handleBack((Activity) fragment.activity);
				fragment.state.setPanelShown(false);
			}
			break;
		// A panel gets the click first. Without a panel, on mobile data without Wi-Fi, the Wi-Fi
		// dialog opens and the rest is skipped unless "notonlywifi" is set; if it is set, a toast
		// warns and the code continues. In every case that reaches the danmaku sync below, it
		// still runs.
		case R.id.control_play_pause:
			if (fragment.panel != null) {
				fragment.panel.onPlayButtonClick(view);
			} else if (!NetworkUtils.isWifiConnected(fragment.activity.getApplicationContext()) && NetworkUtils.isMobileConnected(fragment.activity)) {
					if (!MyApplication.getInstance().getBoolean(
							"notonlywifi")) {
						fragment.showWifiDialog(null);
						break;
					}else{
						fragment.activity.showToast("您处在非wifi网络",
								Toast.LENGTH_LONG); 
					}
				}
			// Nothing toggles until state exists and the danmaku player is prepared. The toggle
			// drives danmakuPlayer according to state.isPaused().
			if (fragment.state == null || !fragment.danmakuPlayer.isPrepared()) {
				break;
			}
			if (fragment.state.isPaused()) {
				fragment.danmakuPlayer.pause();
			} else {
				fragment.danmakuPlayer.resume();
			}
			break;
		// The list, episodes and definition buttons each ask the panel for an adapter of type 3, 2
		// or 1. A null panel returns at once, and a null adapter leaves the list as it is.
		case R.id.control_list:
			if (fragment.panel == null) {
				return;
			} else {
				BaseListAdapter adapter = fragment.panel.createAdapter(
						3, fragment.activity,fragment.arguments);
				if (adapter != null) {
					fragment.listView.setAdapter(adapter);
					fragment.getHandler().sendEmptyMessage(
							19);
				}
			}
			break;
		case R.id.control_episodes:
			if (fragment.panel == null) {
				return;
			} else {
				BaseListAdapter adapter1 = fragment.panel.createAdapter(
						2, fragment.activity,fragment.arguments);
				if (adapter1 != null) {
					fragment.listView.setAdapter(adapter1);
					fragment.getHandler().sendEmptyMessage(
							19);
				}
			}
			break;
		case R.id.control_definition:
			if (fragment.panel == null) {
				return;
			} else {
				BaseListAdapter adapter2 = fragment.panel.createAdapter(
						1, fragment.activity,fragment.arguments);
				if (adapter2 != null) {
					fragment.listView.setAdapter(adapter2);
					// Only the definition list gets an item listener and the source view id as its
					// tag, which onItemClick checks before switching definition.
					fragment.listView.setOnItemClickListener(this);
					fragment.listView.setTag(id);
					fragment.getHandler().sendEmptyMessage(
							19);
				}
			}
			break;
		case R.id.control_comment:
			// A user who is not logged in gets a toast and the login screen. Otherwise the dialog
			// opens only when playback exists and danmaku is enabled.
			if (!MyApplication.getInstance().isLoggedIn()) {
				fragment.activity.showToast("您还没有登录",
						Toast.LENGTH_SHORT);
				AccountLauncher.startLogin(fragment.activity);
				break;
			}
			if (fragment.playback != null && fragment.state.isDanmakuEnabled()) {
				if (fragment.commentDialog == null) {
					fragment.commentDialog = new CommentDialog();
				}
				// The cancel listener is replaced on each open, so cancelling the dialog posts its
				// text through a DanmakuCancelListener tied to this object.
				fragment.commentDialog.setCancelListener(new DanmakuCancelListener(this));
				// htime is the playback position plus 500; for example, position 12000 gives
				// "12500".
				String htime = String.valueOf(500 + fragment.playback
						.getPosition());
				Map<String, String> params = new HashMap<String, String>();
				params.put("videoId", fragment.arguments.getString("vuid"));
				params.put("albumId", fragment.arguments.getString("albumId"));
				params.put("title", fragment.arguments.getString("videoTitle"));
				params.put("type", "record");
				params.put("clientType", "1");
				params.put("htime", htime);
				params.put("token", UserHelper.getToken(fragment.activity));
				params.put("tenantId", MyApplication.getInstance().getTenantId());
				fragment.commentDialog.setParams(params);
				BaseDialog.show(fragment.getFragmentManager(),
						fragment.commentDialog);
			}
			break;
		case R.id.control_toggle_danmaku:
			if (fragment.state == null) {
				break;
			}
			// If the danmaku player is prepared, or danmaku is already on, the button just flips
			// show and hide. Otherwise it turns danmaku on and posts message 26 instead of calling
			// show. The resulting setting is saved under "danmakuenable", which videoState case 4
			// reads back.
			if (fragment.danmakuPlayer.isPrepared()
					|| fragment.state.isDanmakuEnabled()) {
				if (fragment.state.isDanmakuEnabled()) {
					view.setBackgroundResource(R.drawable.player_danmaku_show);
					fragment.state.setDanmakuEnabled(false);
					fragment.danmakuPlayer.hide();
					fragment.danmakuLayer.setVisibility(View.INVISIBLE);
				} else {
					view.setBackgroundResource(R.drawable.player_danmaku_hide);
					fragment.state.setDanmakuEnabled(true);
					fragment.danmakuPlayer.show();
					fragment.danmakuLayer.setVisibility(View.VISIBLE);
				}
			} else {
				view.setBackgroundResource(R.drawable.player_danmaku_hide);
				fragment.state.setDanmakuEnabled(true);
				fragment.getHandler().sendEmptyMessage(26);
				fragment.danmakuLayer.setVisibility(View.VISIBLE);
			}
			MyApplication.getInstance().putBoolean("danmakuenable",
					fragment.state.isDanmakuEnabled());
			break;
		case R.id.control_lock:
			// Unlocking installs a new touch listener, PanoTouchListener in pano mode or an
			// enabled ControlTouchListener otherwise, and posts 17. Locking installs
			// fragment.lockTouchListener and posts 16.
			boolean flag = fragment.state.isLocked();
			if (flag) {
				fragment.state.setLocked(false);
				if (fragment.panoMode) {
					PanoTouchListener touchListener = new PanoTouchListener(
							fragment.getHandler(),(PanoVideoView) fragment.videoView);
					fragment.touchView.setOnTouchListener(touchListener);
				} else {
					ControlTouchListener touchListener = new ControlTouchListener(
							fragment.activity, fragment.touchView, fragment.getHandler());
					touchListener.setTouchEnabled(true);
					fragment.touchView.setOnTouchListener(touchListener);
				}
				fragment.getHandler().sendEmptyMessage(
						17);
				((ImageView) view).setImageResource(R.drawable.player_unlock);
				fragment.activity.showToast("已解锁",
						Toast.LENGTH_SHORT);
			} else {
				fragment.state.setLocked(true);
				fragment.touchView.setOnTouchListener(fragment.lockTouchListener);
				((ImageView) view).setImageResource(R.drawable.player_lock);
				fragment.getHandler().sendEmptyMessage(
						16);
				fragment.activity.showToast("已锁定",
						Toast.LENGTH_SHORT);
			}
			break;
		case R.id.left_reload:
		case R.id.right_reload:
			// Reload needs a network. With no media player it attaches the video view's surface,
			// or null if there is no view. Otherwise it saves the current position in
			// seekPosition, pauses and seeks back to that position.
			if(!NetworkUtils.isNetworkAvailable(fragment.activity.getApplicationContext())){
				fragment.activity.showToast("当前无网络，请确认网络连接后重试",
						Toast.LENGTH_SHORT);
				break;
			}
			fragment.updateProgress();
			fragment.hideAllPanels();
			if (fragment.mediaPlayer == null) {
				fragment.attachSurface(fragment.videoView != null ? fragment.videoView.getHolder().getSurface() : null);
			} else {
				fragment.seekPosition = fragment.playback.getPosition();
				fragment.playback.pause();
				fragment.playback.seekTo(fragment.seekPosition);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is redrawn only while the seek bar is visible.
		if (fragment.seekBar.isShown()) {
			fragment.updateProgress();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Both drag callbacks pass the SeekBar to fragment.panel, so a panel must be set whenever
		// the seek bar can be dragged.
		fragment.panel.beginSeek(seekBar);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		fragment.panel.endSeek(seekBar);
	}

	@Override
	public void videoState(int what, Bundle bundle) {
		// Play-state codes are ignored until a media player exists, so each case below can use
		// fragment.mediaPlayer.
		if (fragment.mediaPlayer == null) {
			return;
		}
		switch (what) {
		case 0:
			// Code 0 passes the player's video width and height to the view, but only when it is
			// an ILeVideoView.
			if (fragment.videoView != null && fragment.mediaPlayer != null
					&& fragment.videoView instanceof ILeVideoView) {
				((ILeVideoView) fragment.videoView).onVideoSizeChange(
						fragment.mediaPlayer.getVideoWidth(),
						fragment.mediaPlayer.getVideoHeight());
			}
			break;
		case 1:
			// Code 1 always posts message 11 to messageHandler before the episode check.
			fragment.messageHandler.sendEmptyMessage(11);
			// When an episode follows the current vuid and the comment dialog is not resumed, it
			// goes to the fragment tagged "PlayVodFragment". With no episodes, playback pauses.
			if (fragment.state.getEpisodes() != null && !fragment.state.getEpisodes().isEmpty()) {
				VideoItem videoItem = fragment.state.findNextEpisode(fragment.arguments.getString("vuid"),
						fragment.state.getEpisodes());
				if (videoItem != null) {
					if (fragment.commentDialog == null || !fragment.commentDialog.isResumed()) {
						Fragment f = fragment.activity.getSupportFragmentManager().findFragmentByTag("PlayVodFragment");
						if (f != null && f instanceof FragmentMessenger) {
							Message msg = ((FragmentMessenger) f).getHandler().obtainMessage();
							msg.what = 23;
							msg.obj = videoItem;
							msg.sendToTarget();
						}
					}
				}
			} else {
				fragment.playback.pause();
			}
			break;
		case 2:
			// Code 2 calls onPlaying. If state says paused, the player is paused at once and the
			// button shows the pause drawable; otherwise message 12 is posted.
			fragment.onPlaying();
			if (fragment.state.isPaused()) {
				fragment.mediaPlayer.pause();
				fragment.touchView.findViewById(R.id.control_play_pause)
						.setBackgroundResource(R.drawable.player_pause);
			} else {
				fragment.messageHandler.sendEmptyMessage(12);
			}
			break;
		case 3:
			// Code 3 removes any pending message 12 before posting it again, so only one stays
			// queued. It then seeks a ready danmaku player to the playback position, and pushes a
			// paused state through the panel's play button.
			fragment.messageHandler.removeMessages(12);
			fragment.messageHandler.sendEmptyMessage(12);
			if (fragment.danmakuPlayer.isPrepared() && fragment.playback != null) {
				fragment.danmakuPlayer.seekTo(fragment.playback.getPosition());
			}
			if (fragment.panel != null && fragment.state.isPaused()) {
				fragment.panel.onPlayButtonClick(fragment.touchView.findViewById(R.id.control_play_pause));
			}
			break;
		case 4:
			// Code 4 records the current definition and starts the player, muted first if state is
			// paused; code 4212 later restores full volume. If the saved "danmakuenable"
			// preference is true and the danmaku player is not yet prepared, it turns danmaku on
			// the same way as the toggle button's unprepared branch.
			fragment.updateProgress();
			fragment.state.setCurrentDefinition(fragment.playContext.getCurrentDefinationType());
			if (fragment.state.isPaused()) {
				fragment.mediaPlayer.setVolume(0.0f, 0.0f);
			}
			fragment.mediaPlayer.start();
			fragment.getHandler().sendEmptyMessage(15);
			if (MyApplication.getInstance().getBoolean("danmakuenable") && fragment.danmakuPlayer != null
					&& !fragment.danmakuPlayer.isPrepared()) {
				View view = fragment.touchView.findViewById(R.id.control_toggle_danmaku);
				if (view != null) {
					view.setBackgroundResource(R.drawable.player_danmaku_hide);
				}
				fragment.state.setDanmakuEnabled(true);
				fragment.getHandler().sendEmptyMessage(26);
				if (fragment.danmakuLayer != null){
					fragment.danmakuLayer.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 5:
			// Code 5 pauses running danmaku and schedules message 29 after 30000 ms. Code 6
			// removes that pending 29 and resumes danmaku, so 29 runs only if code 6 does not
			// arrive within 30 seconds.
			fragment.showMessage("正在缓冲");
			if (fragment.danmakuPlayer.isPrepared() && !fragment.danmakuPlayer.isPaused()) {
				fragment.danmakuPlayer.pause();
			}
			fragment.getHandler().sendEmptyMessageDelayed(29,
					30000L);
			break;
		case 6:
			fragment.getHandler().removeMessages(29);
			if (fragment.danmakuPlayer.isPrepared() && fragment.danmakuPlayer.isPaused()) {
				fragment.danmakuPlayer.resume();
			}
			fragment.updateProgress();
			break;
		case 100:
		case 102:
			// Codes 100 and 102 show the missing-media error only while connected; without a
			// connection the general play error is shown.
			if(ConnectionUtils.isConnected(fragment.activity.getApplicationContext())){
				fragment.showError("媒体不存在");
			}else{
				fragment.showPlayError();
			}
			break;
		case 101:
			fragment.showError("媒体解码错误");
			break;
		case 252:
			// Code 252 reads "pano" from the bundle, which is false when the key or the bundle is
			// missing. It enters or leaves pano mode, then hands the current videoView to
			// playContext.
			fragment.panoMode = (bundle != null && bundle.getBoolean("pano", false));
			if (fragment.panoMode) {
				fragment.enterPanoMode();
			} else {
				fragment.exitPanoMode();
			}
			fragment.playContext.setVideoContentView(fragment.videoView);
			break;
		case 400:
			// When connected, code 400 needs a bundle. A message containing "gpc" shows only the
			// code. Any other message goes on a second line; for example, code 5 with "timeout"
			// shows "播放代理错误:5\ntimeout".
			if(ConnectionUtils.isConnected(fragment.activity.getApplicationContext())){
				int errorCode = bundle.getInt("errorCode");
				String errorMsg = bundle.getString("errorMsg");
				if (errorMsg != null && errorMsg.contains("gpc")) {
					fragment.showError("播放代理错误:" + errorCode);
				} else {
					fragment.showError("播放代理错误:" + errorCode + "\n" + errorMsg);
				}
			}else{
				fragment.showPlayError();
			}
			break;
		case 4000:
			PlayContext playContext = (PlayContext) fragment.mediaPlayer.getPlayContext();
			if (playContext != null) {
				// Code 4000 parses the saved "definationtype", or -1 if it is absent. For example,
				// with saved "2" and map keys {1,2,3}, 2 becomes current. With saved "4", the
				// player's own current type is kept if state reports any definitions; otherwise
				// the type is set to -1.
				String type = MyApplication.getInstance().getString("definationtype");
				int definationType = Integer.parseInt(type == null ? "-1" : type);
				Map<Integer, String> map = playContext.getDefinationsMap();
				fragment.state.setDefinitions(map);
				if (map != null) {
					if (map.containsKey(definationType)) {
						playContext.setCurrentDefinationType(definationType);
						fragment.state.setCurrentDefinition(definationType);
					} else if (fragment.state.getDefinitions() != null
							&& fragment.state.getDefinitions().size() > 0) {
						fragment.state.setCurrentDefinition(playContext.getCurrentDefinationType());
					} else {
						playContext.setCurrentDefinationType(-1);
					}
					if (fragment.definitionView != null
							&& fragment.state.getDefinition(fragment.state.getCurrentDefinition()) != null) {
						fragment.definitionView.setText(fragment.state.getDefinition(fragment.state.getCurrentDefinition()).getName());
					}
				}
			}
			break;
		case 4005:
			// Code 4005 copies the title and the download flag from the play context into state,
			// and the title into the title view.
			fragment.state.setTitle(((PlayContext) fragment.mediaPlayer.getPlayContext()).getVideoTitle());
			fragment.state.setCanDownload(((PlayContext) fragment.mediaPlayer.getPlayContext()).isCanbeDownload());
			if (fragment.titleView != null) {
				fragment.titleView.setText(fragment.state.getTitle());
			}
			break;
		case 4211:
			if (fragment.countdownView != null) {
				fragment.countdownView.setText("");
			}
			// Codes 4211 and 4212 flip the ad-playing flag and post 13 and 14 in opposite orders.
			// 4212 also restores full volume, undoing the mute from code 4.
			fragment.state.setAdPlaying(true);
			fragment.updateProgress();
			fragment.hideProgress();
			fragment.getHandler().sendEmptyMessage(13);
			fragment.getHandler().sendEmptyMessage(14);
			break;
		case 4212:
			fragment.state.setAdPlaying(false);
			fragment.getHandler().sendEmptyMessage(14);
			fragment.getHandler().sendEmptyMessage(13);
			fragment.mediaPlayer.setVolume(1.0f, 1.0f);
			break;
		case 4213:
			// Code 4213 reads the seconds left from the bundle key "4213". Only positive values
			// are shown, so 15 shows "15秒" and 0 leaves the text as it was.
			int left = bundle.getInt(String.valueOf(4213));
			if (fragment.countdownView != null && left > 0) {
				fragment.countdownView.setText(String.valueOf(left) + "秒");
			}
			break;
		case 4217:
			fragment.showError("当前时段未找到媒体流");
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the definition list is tagged with control_definition, so picks from other lists
		// skip the switch. The row's tag is the definition type: it goes to switchDefinition and
		// is saved under "definationtype" so case 4000 restores it. The label is taken by position
		// from state's definitions.
		Integer sourceViewId = (Integer) parent.getTag();
		if (sourceViewId == R.id.control_definition) {
			Integer definitionTag = (Integer) view.getTag();
			if (definitionTag != null) {
				fragment.playback.switchDefinition(definitionTag);
				fragment.definitionView.setText(fragment.state.getDefinitions().get(position).getName());
				MyApplication.getInstance().putString("definationtype",
						String.valueOf(definitionTag));
			}
		}
		// Each pick posts 18 and removes the adapter and listener, so the next list must be set up
		// again by a button click.
		fragment.getHandler().sendEmptyMessage(18);
		fragment.listView.setAdapter(null);
		fragment.listView.setOnItemClickListener(null);
	}

	@Override
	public void update(Observable observable, Object data) {
		// data must be a Bundle. Only state 200 is handled, by showing a loading message.
		Bundle bundle = (Bundle) data;
		int mode = bundle.getInt("state");
		switch (mode) {
		case 200:
			fragment.showMessage("正在加载，请稍后");
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The view handles the event first. An unhandled touch on the controls view posts 18, and
		// each touch on touchView toggles the lock button's visibility. The view's own result is
		// returned.
		boolean result = v.onTouchEvent(event);
		if (v == fragment.controlsView && !result) {
			fragment.getHandler().sendEmptyMessage(18);
		}
		if (v == fragment.touchView) {
			View lockView = fragment.touchView.findViewById(R.id.control_lock);
			lockView.setVisibility(lockView.isShown() ? View.INVISIBLE : View.VISIBLE);
			lockView.requestLayout();
		}
		return result;
	}
}
