/*
 * Drives the live player end to end under Robolectric. Each test launches a live item through
 * PlayerLauncher, captures the intent it fires, builds PlayVideoActivity from that intent and
 * takes the PlayerFragment it hosts. The tests then push handler messages, listener states, clicks
 * and configuration changes, and step the main looper so the fragment's posted work runs. waitFor
 * is the shared polling step, and PanoPlayerTest reuses it. The activity controller is kept in a
 * field so that close can tear down whatever a test opened.
 */
package com.letv.autoapk.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.LiveInfo;
import com.letv.autoapk.R;
import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.net.UserInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.account.Ui;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** The live player as PlayerLauncher opens it for a live item, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {
	/**
	 * Set by launch and read by rotate and close; it stays null when a test fails before any
	 * activity is built.
	 */
	private ActivityController<PlayVideoActivity> controller;

	@After
	public void close() {
		// A test that never reached launch leaves nothing to tear down, so the lifecycle calls are
		// skipped.
		if (controller != null) {
			// Runs the rest of the lifecycle so the activity from one test has ended before the
			// next one starts.
			controller.pause().stop().destroy();
		}
	}

	private PlayerFragment open(String actionId) {
		// With this flag false, playback waits for the consent dialog (see
		// onMobileDataPlaybackWaitsForConsent), so open sets it to get straight to playing.
		MyApplication.getInstance().putBoolean("notonlywifi", true);
		final PlayerFragment fragment = launch(actionId);
		waitFor(() -> fragment.player != null && fragment.player.isPlaying());
		return fragment;
	}

	private PlayerFragment launch(String actionId) {
		TestServer.start();
		MyApplication app = MyApplication.getInstance();
		BaseInfo live = new BaseInfo();
		// These tests use detail type 2, with the action id as the video id, to reach the live
		// player through PlayerLauncher.
		live.setDetailType(2);
		live.setVideoId(actionId);
		live.setTitle("星空音乐会");
		PlayerLauncher.launch(app, live);
		// PlayerLauncher only starts an intent, which Robolectric records instead of opening an
		// activity, so the test takes that intent and hosts the activity itself.
		Intent intent = shadowOf(app).getNextStartedActivity();
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// fragment already has its views when it is looked up.
		controller = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
		// The player fragment is found by the container id R.id.content, not by a tag.
		return (PlayerFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.content);
	}

	/** Runs the main looper (its clock too) until the condition holds, 10 s at most. */
	static void waitFor(BooleanSupplier condition) {
		// The condition is checked before each step, so a condition that already holds costs
		// nothing. At most 200 steps of 50 ms of looper clock give the 10 s limit.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				// The real 20 ms sleep gives work on other threads, such as network replies, time
				// to finish between looper steps.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// If the loop runs out, this assertion fails the test rather than letting it go on in a
		// bad state.
		assertTrue(condition.getAsBoolean());
	}

	private void rotate(String qualifier) {
		// The qualifier changes the resource configuration, and a copy of it is then passed to the
		// controller as the new configuration.
		RuntimeEnvironment.setQualifiers(qualifier);
		controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
		// Runs whatever the configuration change posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void fullScreen(PlayerFragment f) {
		// The switch button asks for landscape, and the rotation that follows makes the
		// configuration agree with that request.
		f.controlLayout.findViewById(R.id.control_switch).performClick();
		rotate("+land");
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void livePlaysWithAdStatesControlsLockFullScreenAndBack() {
		PlayerFragment f = open("act4001");
		// While the stream plays, the message layout is hidden.
		assertEquals(View.INVISIBLE, f.messageLayout.getVisibility());
		waitFor(() -> f.activity.findViewById(R.id.start_time_text) != null);
		assertEquals("开始时间：2026-12-16 20:00", text(f.activity.getWindow().getDecorView(), R.id.start_time_text));

		View bottomBar = (View) f.controlLayout.findViewById(R.id.control_play).getParent();
		// After message 17 the bottom bar is still visible at 3.9 s and hidden by 4.1 s, so it
		// hides somewhere between the two.
		f.getHandler().sendEmptyMessage(17);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertEquals(View.VISIBLE, bottomBar.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(View.INVISIBLE, bottomBar.getVisibility());

		View topBar = f.getView().findViewById(R.id.top_bar);
		// State 4211 comes first. State 4213 then carries its count under the key "4213", so a
		// count of 5 shows "5秒" in the top bar, and state 4212 removes the bar (GONE).
		f.eventListener.videoState(4211, new Bundle());
		shadowOf(Looper.getMainLooper()).idle();
		Bundle countdown = new Bundle();
		countdown.putInt("4213", 5);
		f.eventListener.videoState(4213, countdown);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, topBar.getVisibility());
		assertEquals("5秒", text(topBar, R.id.live_hint));
		f.eventListener.videoState(4212, new Bundle());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, topBar.getVisibility());

		fullScreen(f);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
		View lock = f.controlLayout.findViewById(R.id.control_lock);
		// The same lock button toggles: the first click locks and the second unlocks.
		lock.performClick();
		assertTrue(f.playParams.isLocked());
		lock.performClick();
		assertTrue(!f.playParams.isLocked());

		// In full screen, the first back press only requests portrait and does not finish the
		// activity.
		controller.get().onBackPressed();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
		assertTrue(!controller.get().isFinishing());
		// Only once the configuration is portrait again does the next back press finish the
		// activity.
		rotate("+port");
		controller.get().onBackPressed();
		assertTrue(controller.get().isFinishing());

		// State 1 puts the end-of-live text into the message layout.
		f.eventListener.videoState(1, new Bundle());
		assertEquals("直播已结束", text(f.messageLayout, R.id.proText));
	}

	@Test
	public void onMobileDataPlaybackWaitsForConsent() {
		// With the flag false, a ConfirmDialogFragment appears. A further second of looper time
		// shows that no player gets created while the dialog is open.
		MyApplication.getInstance().putBoolean("notonlywifi", false);
		PlayerFragment f = launch("act4002");
		waitFor(() -> f.getFragmentManager().findFragmentByTag(ConfirmDialogFragment.class.getName()) != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(f.player == null);
		ConfirmDialogFragment dialog = (ConfirmDialogFragment) f.getFragmentManager().findFragmentByTag(ConfirmDialogFragment.class.getName());
		// Pressing OK both stores the consent flag as true and lets playback begin.
		dialog.getDialog().findViewById(R.id.download_dialog_ok).performClick();
		assertTrue(MyApplication.getInstance().getBoolean("notonlywifi"));
		waitFor(() -> f.player != null && f.player.isPlaying());
	}

	@Test
	public void timeShiftFromTheTouchLayerAndBackToLive() {
		PlayerFragment f = open("act4001");
		// startDate is filled in asynchronously, so the seek messages wait for it.
		waitFor(() -> f.startDate != null);
		// A drag a tenth of the layer to the left: 720 of the bar's 7200 seconds back.
		f.getHandler().sendEmptyMessage(30);
		f.getHandler().obtainMessage(20, -100, 0).sendToTarget();
		f.getHandler().sendEmptyMessage(31);
		// The gap between seekDate and startDate should be 720 s, and 715–725 s is accepted. The
		// bar then reads 7200 − 720 = 6480, and the button that returns to live becomes visible.
		waitFor(() -> f.seekDate.getTime() - f.startDate.getTime() >= 715000);
		assertTrue(f.seekDate.getTime() - f.startDate.getTime() <= 725000);
		assertEquals(6480, f.progressBar.getProgress());
		assertEquals(View.VISIBLE, f.lockButton.getVisibility());
		// Once seeking, the current-time view shows startDate formatted as HH:mm:ss.
		waitFor(() -> f.currentTimeView.getText().toString().equals(android.text.format.DateFormat.format("HH:mm:ss", f.startDate).toString()));

		String shown = f.currentTimeView.getText().toString();
		// The shown time must survive the rotation to full screen unchanged.
		fullScreen(f);
		assertEquals(shown, f.currentTimeView.getText().toString());

		// Clicking lockButton brings seekDate back within 5 s of startDate and fills the bar to
		// its maximum. The button then hides itself (GONE).
		f.lockButton.performClick();
		waitFor(() -> f.seekDate.getTime() - f.startDate.getTime() < 5000);
		assertEquals(f.progressBar.getMax(), f.progressBar.getProgress());
		assertEquals(View.GONE, f.lockButton.getVisibility());
	}

	@Test
	public void openedWithTheDeviceInLandscapeItPlaysWithItsTitleAndLock() {
		// The qualifier is set before open, so the activity is created in landscape from the start
		// rather than rotated into it.
		RuntimeEnvironment.setQualifiers("+land");
		PlayerFragment f = open("act4001");
		assertEquals("星空音乐会", text(f.controlLayout, R.id.video_title));
		f.getHandler().sendEmptyMessage(17);
		shadowOf(Looper.getMainLooper()).idle();
		Ui.tap(f.controlLayout.findViewById(R.id.control_lock));
		assertTrue(f.playParams.isLocked());
	}

	@Test
	public void anglesListedWithPreviewsATapSwitchesAndTwoToNineAreListed() {
		PlayerFragment f = open("act4001");
		CameraAngleController angles = f.progressController;
		// The first wait needs three angles listed. The second also needs the second item's
		// preview to have finished loading (its loading bar GONE).
		waitFor(() -> angles.items.size() == 3);
		waitFor(() -> angles.items.size() == 3 && angles.items.get(1).loadingBar.getVisibility() == View.GONE);
		assertEquals("机位二", angles.items.get(1).statusText.getText().toString());
		// Before any tap, the first angle's live id is the one playing.
		assertEquals("act4001-1", f.playContext.getLiveId());

		// Tapping the second row switches playback to "act4001-2" and colours that row blue. It
		// also hides the list, leaving the toggle button shown, which reopens the list.
		Ui.tap(angles.angleList.getChildAt(1));
		waitFor(() -> "act4001-2".equals(f.playContext.getLiveId()));
		assertEquals(f.getResources().getColor(R.color.blue), angles.items.get(1).statusText.getCurrentTextColor());
		assertTrue(!angles.isListShown() && angles.toggleButton.isShown());
		Ui.tap(angles.toggleButton);
		assertTrue(angles.isListShown());

		// Stream counts map to listed items: 1 → 0, 2 → 2, 9 → 9, 10 → 0. So only two to nine
		// streams are listed, one per stream.
		int[] counts = {1, 2, 9, 10};
		int[] listed = {0, 2, 9, 0};
		for (int i = 0; i < counts.length; i++) {
			List<LiveInfo> streams = new ArrayList<LiveInfo>();
			for (int j = 0; j < counts[i]; j++) {
				streams.add(new LiveInfo("l" + j, "http://127.0.0.1/p" + j));
			}
			PlayParams params = new PlayParams();
			params.setActionInfo(new ActionInfo("a", streams));
			// A panel built on fresh PlayParams with no other argument set is refreshed on its
			// own, apart from the fragment's player.
			CameraAngleController panel = new CameraAngleController(params, null, f.bottomControlContainer);
			panel.refresh();
			assertEquals(listed[i], panel.items.size());
		}
	}

	private static String login() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(MyApplication.getInstance().getServerBaseUrl() + "/mobileLogin").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// The login is posted as a form body, with the phone number as the username.
			out.write("username=13800000001&userPassword=123456".getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			// The "\\A" delimiter makes the whole stream a single token, so next() returns the
			// full body.
			String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			// "content" holds JSON as a string, so it is parsed a second time before the token is
			// read from the first entry of "list".
			String token = new JSONObject(new JSONObject(body).getString("content")).getJSONArray("list").getJSONObject(0).getString("token");
			UserInfo user = new UserInfo();
			user.setToken(token);
			// Saving the user and setting isLogin lets the player open its danmaku socket as a
			// logged-in user.
			UserHelper.saveUserInfo(RuntimeEnvironment.getApplication(), user);
			MyApplication.getInstance().putBoolean("isLogin", true);
			return token;
		}
	}

	private static IDanmakus shown(PlayerFragment f) {
		// The view is cast to DanmakuView to read the items currently on screen.
		return ((DanmakuView) f.danmakuView).getCurrentVisibleDanmakus();
	}

	@Test
	public void danmakuOwnInWhiteOthersColouredSentFromTheButtonAndReconnected() throws Exception {
		TestServer.start();
		String token = login();
		// Danmaku is turned on before open, so the socket connects as playback starts.
		MyApplication.getInstance().putBoolean("danmakuenable", true);
		PlayerFragment f = open("act4001");
		waitFor(() -> f.danmakuSocket != null && f.danmakuSocket.isOpen());
		fullScreen(f);

		// A second socket client with empty callbacks, used only to send a message from someone
		// else.
		WebSocketClient other = new WebSocketClient(URI.create(MyApplication.getInstance().getDanmakuSocketUrl() + "act4001")) {
			public void onOpen(ServerHandshake handshake) {
			}

			public void onMessage(String message) {
			}

			public void onClose(int code, String reason, boolean remote) {
			}

			public void onError(Exception ex) {
			}
		};
		assertTrue(other.connectBlocking());
		other.send(new JSONObject().put("content", "你好").put("token", token).toString());
		waitFor(() -> shown(f).size() == 1);
		assertEquals("你好", shown(f).last().text.toString());
		// A message from another sender is drawn in a colour other than opaque white (0xffffffff).
		assertNotEquals(0xffffffff, shown(f).last().textColor);
		other.closeBlocking();

		// channelView opens the input dialog. Sending from it adds a second item, drawn in opaque
		// white as the user's own.
		f.channelView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) f.videoState.getDialog().findViewById(R.id.danmaku_input)).setText("我的弹幕");
		f.videoState.getDialog().findViewById(R.id.danmaku_send).performClick();
		waitFor(() -> shown(f).size() == 2);
		assertEquals("我的弹幕", shown(f).last().text.toString());
		assertEquals(0xffffffff, shown(f).last().textColor);

		DanmakuSocket first = f.danmakuSocket;
		// Closing the connection with code 1001 must make the fragment replace the socket with a
		// new one that opens.
		first.getConnection().close(1001);
		waitFor(() -> f.danmakuSocket != first && f.danmakuSocket.isOpen());
	}

	@Test
	public void fullScreenDanmakuToggleShowsItsArtAndTurnsTheLiveDanmakuOnAndOff() {
		PlayerFragment f = open("act4001");
		fullScreen(f);
		View toggle = f.controlLayout.findViewById(R.id.control_barrage);
		// The toggle is an image-backed view, not a text label, and its background shows which
		// state it is in.
		assertTrue(!(toggle instanceof TextView));
		assertEquals(R.drawable.player_danmaku_show, shadowOf(toggle.getBackground()).getCreatedFromResId());

		// The first tap turns danmaku on, prepares the view and opens the socket, and switches the
		// art to the hide image. The second tap turns it off and switches the art back.
		Ui.tap(toggle);
		waitFor(() -> f.danmakuSocket != null && f.danmakuSocket.isOpen());
		assertTrue(f.danmakuView.isPrepared() && f.playParams.isDanmakuEnabled());
		assertEquals(R.drawable.player_danmaku_hide, shadowOf(toggle.getBackground()).getCreatedFromResId());
		Ui.tap(toggle);
		assertTrue(!f.playParams.isDanmakuEnabled());
		assertEquals(R.drawable.player_danmaku_show, shadowOf(toggle.getBackground()).getCreatedFromResId());
	}

	@Test
	public void liveDefinitionChosenAndSaved() {
		PlayerFragment f = open("act4001");
		waitFor(() -> f.playParams.getDefinitions() != null);
		fullScreen(f);
		// The definition list fills in asynchronously. The first option shows before any choice is
		// made.
		assertEquals("标清", f.definitionView.getText().toString());

		f.definitionView.performClick();
		assertEquals(3, f.episodeList.getAdapter().getCount());
		View row = f.episodeList.getAdapter().getView(1, null, f.episodeList);
		// Picking the row at index 1 shows "高清" and saves "2" under "definationtype". Playback
		// then resumes at definition type 2.
		f.episodeList.performItemClick(row, 1, 1);
		assertEquals("高清", f.definitionView.getText().toString());
		assertEquals("2", MyApplication.getInstance().getString("definationtype"));
		waitFor(() -> f.player.isPlaying() && f.playContext.getCurrentDefinationType() == 2);
	}
}
