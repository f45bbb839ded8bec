/*
 * Exercises the video player itself under Robolectric against the test server. play opens a video
 * or album as a home row does, through an ActivityController kept in a field so tests can pause,
 * stop and destroy the activity, and waits for playback and the detail data. It reuses
 * VodDetailTest's signIn, call and TOKEN for signed-in state and server checks. setUp starts the
 * server and sets notonlywifi before each test; the mobile-data test turns it off before play so
 * playback waits for its dialog.
 */
package com.letv.autoapk.ui.player;

import static com.letv.autoapk.base.BaseFrameworkTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.ui.account.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VodPlayerTest {

	/**
	 * Kept so tests can drive the activity's lifecycle, which is what makes the app write its play
	 * record.
	 */
	ActivityController<PlayVideoActivity> controller;
	PlayerController player;
	VodPlayFragment detail;

	@Before
	public void setUp() {
		TestServer.start();
		MyApplication.getInstance().putBoolean("notonlywifi", true);
	}

	/** Opens a video or album as a home row does, and waits for the detail page. */
	void play(String videoId, String albumId) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		BaseInfo info = new BaseInfo();
		info.setVideoId(videoId);
		info.setAlbumId(albumId);
		info.setTitle("title");
		info.setDetailType(1);
		PlayerLauncher.launch(app, info);
		Intent intent = shadowOf(app).getNextStartedActivity();
		controller = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
		player = (PlayerController) controller.get().getSupportFragmentManager()
				.findFragmentByTag(PlayerController.class.getName());
		// With notonlywifi off, playback stays null until the dialog is accepted, so waiting for
		// it here would never finish.
		if (MyApplication.getInstance().getBoolean("notonlywifi")) {
			idleUntil(() -> player.playback != null && player.playback.isPlaying());
		}
		detail = (VodPlayFragment) controller.get().getSupportFragmentManager().findFragmentByTag("PlayVodFragment");
		idleUntil(() -> detail.dataLoaded);
	}

	@Test
	public void videoPlaysWithPositionAdvancingAndLeavesAPlayRecord() throws Exception {
		VodDetailTest.signIn();
		play("1001", "a1001");
		// Four seconds of looper time move the position to at least 3000 ms; destroying the
		// activity then stores a play record with a last play time of at least 3, and the server's
		// records later show the title.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(player.playback.getPosition() >= 3000);
		assertEquals("山间晨雾", ((TextView) detail.getView().findViewById(R.id.detail_title)).getText().toString());
		controller.pause().stop().destroy();
		List<PlayRecordInfo> records = ((PlayedRecordDao) MyApplication.getInstance()
				.getDao(PlayedRecordDao.class.getName())).findAll();
		assertEquals("1001", records.get(0).getVideoId());
		assertTrue(records.get(0).getLastPlayTime() >= 3);
		idleUntil(() -> VodDetailTest.call("/getPlayRecords", "token", VodDetailTest.TOKEN).contains("山间晨雾"));
	}

	boolean playing(String vuid) {
		// True only when the player's current vuid matches and it is playing, so an episode counts
		// once it has actually started.
		return vuid.equals(player.arguments.getString("vuid")) && player.playback.isPlaying();
	}

	@Test
	public void albumStartsAtItsFirstEpisodeATapPlaysAnotherAndCompletionPlaysTheNext() throws Exception {
		// With an empty video id, only the album is given, and playback starts at its first
		// episode, 3001.
		play("", "a3001");
		idleUntil(() -> playing("3001"));
		detail.getView().findViewById(R.id.detail_episodes).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The episode pane is the third fragment in the manager, after the player and detail
		// fragments.
		EpisodeListFragment pane = (EpisodeListFragment) detail.getFragmentManager().getFragments().get(2);
		pane.listView.getAdapter().getView(1, null, pane.listView).performClick();
		idleUntil(() -> playing("3002"));
		assertEquals("3002", detail.videoId);
		// Idling one second past the duration runs the video to its end, and completion starts the
		// next episode, 3003.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(player.playback.getDuration() + 1000));
		idleUntil(() -> playing("3003"));

		// The player's own episode list also switches episodes; row 0 goes back to 3001.
		Ui.tap(player.touchView.findViewById(R.id.control_episodes));
		Ui.tap(player.listView.getChildAt(0));
		idleUntil(() -> playing("3001"));
	}

	/** The seek bar dragged to three quarters of a video, its length as the catalogue gives it. */
	@Test
	public void aDragOfTheSeekBarSeeksWhereTheFingerLetsGo() throws Exception {
		play("1001", "a1001");
		// The catalogue gives the video 5400 seconds, which the player reports in milliseconds.
		assertEquals(5400 * 1000L, player.playback.getDuration());
		// Dragging from 2% to 75% of the bar should land near 0.75 × 5,400,000 = 4,050,000 ms,
		// which the check accepts between 3,780,000 and 4,320,000.
		Ui.swipe(player.seekBar, 0.02f, 0.75f, 0);
		long position = player.playback.getPosition();
		assertTrue(position > 0.7 * 5400 * 1000L && position < 0.8 * 5400 * 1000L);
	}

	@Test
	public void definitionChoiceIsSavedAndAppliedToTheNextVideo() throws Exception {
		play("1001", "a1001");
		player.touchView.findViewById(R.id.control_definition).performClick();
		// Picks the row whose definition has type 2, taking row 0 when the first definition has it
		// and row 1 otherwise.
		int row = player.state.getDefinitions().get(0).type == 2 ? 0 : 1;
		player.listView.performItemClick(player.listView.getAdapter().getView(row, null, player.listView), row, row);
		// The choice is saved as a string preference, so the next video reads it as its definition
		// type.
		assertEquals("2", MyApplication.getInstance().getString("definationtype"));
		idleUntil(() -> player.playback.isPlaying());
		controller.pause().stop().destroy();
		play("1002", "a1002");
		// The next video opens in the saved type and labels the control with its name.
		assertEquals(2, player.playContext.getCurrentDefinationType());
		assertEquals("高清", player.definitionView.getText().toString());
	}

	@Test
	public void seriesShowsItsDescriptionAndAGridWithThePlayingEpisodeMarked() throws Exception {
		// Episode 2002 of album a2001, so the grid has a playing episode to mark.
		play("2002", "a2001");
		detail.getView().findViewById(R.id.detail_describe).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DescribeFragment describe = (DescribeFragment) detail.getFragmentManager().getFragments().get(2);
		idleUntil(() -> describe.typeView != null);
		assertEquals("类型 ：电视剧", describe.typeView.getText().toString());
		assertEquals("地区：中国", describe.areaView.getText().toString());
		assertEquals("简介：面馆的夜班来了一位奇怪的客人。", describe.introView.getText().toString());
		// Popping the back stack closes the description pane before the episode grid opens in its
		// place.
		detail.getFragmentManager().popBackStack();

		detail.getView().findViewById(R.id.detail_episodes).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		EpisodeGridFragment grid = (EpisodeGridFragment) detail.getFragmentManager().getFragments().get(2);
		idleUntil(() -> grid.gridView != null);
		View trailer = grid.gridView.getAdapter().getView(0, null, grid.gridView);
		// Cell 0 is the trailer and carries the trailer label.
		assertEquals("预告", ((TextView) trailer.findViewById(R.id.tv_ep_type)).getText().toString());
		View cell = grid.gridView.getChildAt(0);
		// The type label has to sit at or above the button text so it is not hidden.
		assertTrue(cell.findViewById(R.id.tv_ep_type).getZ() >= cell.findViewById(R.id.ep_btn_txt).getZ());
		// Cell 2 is the playing episode, so it is selected, and tapping it only shows a toast;
		// cell 3 switches playback to 2003.
		assertTrue(grid.gridView.getAdapter().getView(2, null, grid.gridView).findViewById(R.id.ep_btn_txt).isSelected());
		grid.gridView.getAdapter().getView(2, null, grid.gridView).findViewById(R.id.ep_btn_txt).performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip), ShadowToast.getTextOfLatestToast());
		grid.gridView.getAdapter().getView(3, null, grid.gridView).findViewById(R.id.ep_btn_txt).performClick();
		idleUntil(() -> playing("2003"));
	}

	@Test
	public void controlsPauseAndResumeLockAndBackLeavesFullScreenFirst() throws Exception {
		play("1001", "a1001");
		View playPause = player.touchView.findViewById(R.id.control_play_pause);
		// One button both pauses and resumes, and the state object follows it.
		playPause.performClick();
		assertTrue(!player.playback.isPlaying() && player.state.isPaused());
		playPause.performClick();
		assertTrue(player.playback.isPlaying());

		player.touchView.findViewById(R.id.control_lock).performClick();
		assertTrue(player.state.isLocked());
		player.touchView.findViewById(R.id.control_lock).performClick();
		assertTrue(!player.state.isLocked());

		// In full screen, the first back press only returns to portrait and leaves the activity
		// open; a second back press finishes it.
		player.state.setFullScreen(true);
		controller.get().onBackPressed();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
		assertTrue(!player.state.isFullScreen() && !controller.get().isFinishing());
		controller.get().onBackPressed();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void onMobileDataThePlayerAsksFirstAndPlaysOnceAllowed() throws Exception {
		// Turned off before play, so the player asks first; accepting plays the video and saves
		// the flag as true.
		MyApplication.getInstance().putBoolean("notonlywifi", false);
		play("1001", "a1001");
		ConfirmDialogFragment dialog = (ConfirmDialogFragment) controller.get().getSupportFragmentManager()
				.findFragmentByTag(ConfirmDialogFragment.class.getName());
		assertTrue(player.playback == null);
		dialog.getDialog().findViewById(R.id.download_dialog_ok).performClick();
		idleUntil(() -> player.playback != null && player.playback.isPlaying());
		assertTrue(MyApplication.getInstance().getBoolean("notonlywifi"));
	}
}
