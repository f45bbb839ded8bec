/*
 * Tests the offline downloads page against the process-wide DownloadSaasCenter. Downloads are
 * started through PlayerLauncher.download from TestServer's sample media, and the network type is
 * set on the shadow ConnectivityManager. setUp cancels every download left from earlier tests and
 * selects Wi-Fi. Hosted screens are recorded and closed after each test. Tests drive rows by
 * clicks and poll with idleUntil for changes the center reports from its own threads, reading both
 * the center's state codes and the row's text. The last test binds DownloadItemHolder and
 * OfflineItemHolder straight to a freshly inflated row, with no download.
 */
package com.letv.autoapk.ui.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lecloud.download.control.DownloadSaasCenter;
import com.lecloud.download.info.LeDownloadInfo;
import com.letv.autoapk.R;
import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.player.PlayerLauncher;
import com.letv.autoapk.model.DownloadItem;
import com.letv.autoapk.receiver.NetworkStateListener;
import com.letv.autoapk.utils.CacheUtils;
import com.letv.autoapk.utils.ConnectionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OfflineFragmentTest {
	/**
	 * Size of the file the server serves for every download here, read relative to the working
	 * directory, so it is 0 if the file is absent. A finished download must match it byte for
	 * byte, and the row must show it formatted.
	 */
	static final long SAMPLE_BYTES = new File("stubs/server/data/media/sample.mp4").length();
	MyApplication app;
	DownloadSaasCenter center;
	/**
	 * Every screen hosted through host is added here so closeScreens can close it.
	 */
	final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		app = MyApplication.getInstance();
		center = DownloadSaasCenter.getInstances(app);
		for (LeDownloadInfo info : center.getDownloadInfoList()) {
			// Cancelling every entry gives each test an empty center, because the center outlives
			// a single test.
			center.cancelDownload(info, true);
		}
		// Wi-Fi by default, so resumes do not stop at the mobile-data dialog.
		network(ConnectivityManager.TYPE_WIFI);
	}

	void network(int type) {
		// Makes a connected network of the given type the active one; the app reads Wi-Fi versus
		// mobile from it.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Started as the player's download pickers do; paused at once when asked. */
	void download(String videoId, String albumId, boolean pause) {
		BaseInfo info = new BaseInfo();
		info.setVideoId(videoId);
		info.setAlbumId(albumId);
		info.setAlbumName("album " + albumId);
		info.setTitle("video " + videoId);
		info.setDownloadPlatform("104001,104002");
		PlayerLauncher.download(app, info, center, false);
		if (pause) {
			// Stops the last entry in the center's list, taken to be the one just started.
			center.stopDownload(center.getDownloadInfoList().get(center.getDownloadInfoList().size() - 1));
		}
	}

	int state(String vu) {
		for (LeDownloadInfo info : center.getDownloadInfoList()) {
			// The id passed to download is matched against vu. The loop returns the first match's
			// state, and -1 if there is none.
			if (info.getVu().equals(vu)) {
				return info.getDownloadState();
			}
		}
		return -1;
	}

	static void idleUntil(Callable<Boolean> condition) throws Exception {
		// Up to 300 rounds of 20 ms looper time and a 30 ms sleep, about 15 s of real time.
		for (int i = 0; i < 300 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(30);
		}
		assertTrue(condition.call());
	}

	/** Each hosted screen is closed after the test, so its observer leaves the process-wide download center. */
	@After
	public void closeScreens() {
		for (ActivityController<?> screen : screens) {
			// Pause, stop and destroy run in lifecycle order, so the page goes through its normal
			// teardown.
			screen.pause().stop().destroy();
		}
	}

	<T> T host(Class<? extends ContainerActivity> type, Intent intent) throws Exception {
		ActivityController<? extends ContainerActivity> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		ContainerActivity activity = screen.get();
		@SuppressWarnings("unchecked")
		T fragment = (T) activity.getSupportFragmentManager().findFragmentById(R.id.content);
		return fragment;
	}

	OfflineFragment hostList() throws Exception {
		final OfflineFragment fragment = host(ContainerActivity.class, new Intent(app, ContainerActivity.class)
				.putExtra("fragmentname", OfflineFragment.class.getName()));
		// Loading is over when resultHandler has children and none of them is the progress bar;
		// this covers both a filled list and the empty view.
		idleUntil(() -> fragment.resultHandler.getChildCount() > 0 && fragment.resultHandler.findViewById(R.id.progressBar) == null);
		return fragment;
	}

	/** The on-screen row of a list position, after the list header. */
	static View row(OfflineFragment fragment, int position) throws Exception {
		ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.listview_offline)).getRefreshableView();
		// The list header is child 0, so position p is child p + 1. The wait ensures that child is
		// laid out.
		idleUntil(() -> list.getChildCount() > position + 1);
		return list.getChildAt(position + 1);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void downloadRunsToFinishedInTheListGroupedByAlbumThenPlaysOrOpensItsAlbum() throws Exception {
		download("2001", "a2001", true);
		download("1001", "a1001", true);
		download("2002", "a2001", true);
		download("1002", "a1002", true);
		OfflineFragment fragment = hostList();
		// Four downloads fall into three albums, since a2001 holds both 2001 and 2002.
		assertEquals(3, fragment.adapter.getCount());
		assertEquals(2, fragment.groupedItems.get("a2001").size());
		// Row 1 holds a single video, so a tap acts on the download itself. Row 2, tapped later,
		// is the two-video album and opens its page.
		final View last = row(fragment, 1);
		assertEquals("已暂停", text(last, R.id.mine_offline_item_state_text));
		// A tap on a paused download resumes it, shown first as 等待中.
		last.performClick();
		assertEquals("等待中", text(last, R.id.mine_offline_item_state_text));
		final List<String> seen = new ArrayList<String>();
		// Status texts are collected on every poll because 下载中 may come and go between polls.
		// Completion shows as the progress bar going GONE.
		idleUntil(() -> {
			String status = text(last, R.id.mine_offline_item_state_text);
			if (!seen.contains(status)) {
				seen.add(status);
			}
			return last.findViewById(R.id.download_progress).getVisibility() == View.GONE;
		});
		assertTrue(seen.toString(), seen.contains("下载中"));
		assertEquals(ConnectionUtils.formatSize(SAMPLE_BYTES), text(last, R.id.offline_item_downloadsize));
		File file = new File(fragment.adapter.getItems().get(1).getDownloadInfo().getFileSavePath());
		assertEquals(SAMPLE_BYTES, file.length());

		// Once finished, the same tap plays the saved file in PlayVideoActivity, passing its path.
		last.performClick();
		Intent played = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), played.getComponent().getClassName());
		assertEquals(file.getAbsolutePath(), played.getStringExtra("path"));

		row(fragment, 2).performClick();
		Intent opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
		// The album intent is hosted in DetailActivity, and that page lists the album's two
		// videos.
		final AlbumDetailFragment album = host(DetailActivity.class, opened);
		idleUntil(() -> album.adapter != null);
		assertEquals(2, album.adapter.getCount());
	}

	@Test
	public void aTapPausesAndOnMobileDataResumesOnlyWithConsent() throws Exception {
		download("1003", "a1003", true);
		OfflineFragment fragment = hostList();
		final View row = row(fragment, 0);
		row.performClick();
		// Waits until the center reports state 1 and the row has left the paused text.
		idleUntil(() -> state("1003") == 1 && !"已暂停".equals(text(row, R.id.mine_offline_item_state_text)));
		row.performClick();
		idleUntil(() -> "已暂停".equals(text(row, R.id.mine_offline_item_state_text)));
		// The second tap pauses, and the center reports 2, the state the row shows as 已暂停.
		assertEquals(2, state("1003"));

		network(ConnectivityManager.TYPE_MOBILE);
		row.performClick();
		// On mobile data the tap asks first, and the state stays 2 until the positive button is
		// pressed.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(ask);
		assertEquals(2, state("1003"));
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Consent is stored as notonlywifi, and the download then runs to state 3, which the
		// holder test shows as finished.
		assertTrue(app.getBoolean("notonlywifi"));
		idleUntil(() -> state("1003") == 3);
	}

	@Test
	public void editModeDeletesSelectedAlbumsAndItemsWithTheirFiles() throws Exception {
		download("2101", "a2101", false);
		download("2102", "a2101", false);
		download("3001", "a3001", false);
		// File paths are collected only after 3001 reaches state 3; the other two were started
		// before it.
		idleUntil(() -> state("3001") == 3);
		List<File> files = new ArrayList<File>();
		for (LeDownloadInfo info : center.getDownloadInfoList()) {
			files.add(new File(info.getFileSavePath()));
		}
		OfflineFragment fragment = hostList();
		fragment.getView().findViewById(R.id.rightLay).performClick();
		// rightLay enters edit mode. Once the checkbox shows, selecting row 1, the a2101 album,
		// counts both its videos in the delete button.
		idleUntil(() -> row(fragment, 1).findViewById(R.id.offline_checkbox).getVisibility() == View.VISIBLE);
		row(fragment, 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("删除(2)", fragment.deleteButton.getText().toString());
		fragment.deleteButton.performClick();
		assertEquals(1, center.getDownloadInfoList().size());
		// Deleting the album removes both its downloads from the center together with their files.
		assertFalse(files.get(0).exists() || files.get(1).exists());

		fragment.getView().findViewById(R.id.rightLay).performClick();
		// After re-entering edit mode, select-all deletes the rest. With nothing left, the edit
		// button hides.
		fragment.getView().findViewById(R.id.offline_select_all).performClick();
		fragment.deleteButton.performClick();
		assertTrue(center.getDownloadInfoList().isEmpty());
		assertFalse(files.get(2).exists());
		assertEquals(View.GONE, fragment.editButton.getVisibility());
	}

	@Test
	public void leavingWifiPausesDownloadsWithAToastAndTellsListeners() throws Exception {
		final List<Boolean> told = new ArrayList<Boolean>();
		// The listener records every Wi-Fi flag the receiver passes on; the last one must be
		// false.
		app.networkReceiver.listeners.add(new NetworkStateListener() {
			@Override
			public void onNetworkChanged(boolean isWifi) {
				told.add(isWifi);
			}
		});
		download("1004", "a1004", true);
		OfflineFragment fragment = hostList();
		final View row = row(fragment, 0);
		row.performClick();
		idleUntil(() -> state("1004") == 1 && !"已暂停".equals(text(row, R.id.mine_offline_item_state_text)));
		network(ConnectivityManager.TYPE_MOBILE);
		// The connectivity broadcast is sent by hand after the network changes. The receiver then
		// pauses the running download, shows the toast and tells the listeners.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idleUntil(() -> state("1004") == 2 && "已暂停".equals(text(row, R.id.mine_offline_item_state_text)));
		assertEquals("已切换到非wifi网络,暂停视频下载", ShadowToast.getTextOfLatestToast());
		assertEquals(Boolean.FALSE, told.get(told.size() - 1));
	}

	@Test
	public void aDownloadWhoseCachedEntryIsGoneIsLeftOutOnLoadResumeAndItsEvents() throws Exception {
		download("1005", "a1005", true);
		download("1006", "a1006", true);
		// Removing the cached entry leaves 1005 in the center but out of the page's list.
		CacheUtils.delete(app, "download_1005");
		OfflineFragment fragment = hostList();
		assertEquals(1, fragment.adapter.getCount());
		// Pausing and resuming the screen checks that resume also leaves 1005 out.
		screens.get(0).pause().resume();
		// Entry 0 is 1005, started first. Resuming it produces events for it that must not add a
		// row.
		center.resumeDownload(center.getDownloadInfoList().get(0));
		idleUntil(() -> state("1005") == 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Row 0 still shows 1006 after those events.
		assertEquals("video 1006", text(row(fragment, 0), R.id.offline_item_title));
	}

	@Test
	public void withNothingDownloadedTheEmptyViewShows() throws Exception {
		OfflineFragment fragment = hostList();
		// With an empty center the loading area shows the empty text instead of rows.
		assertEquals("暂无下载记录", ((TextView) fragment.getView().findViewById(R.id.loading_text)).getText().toString());
	}

	@Test
	public void aRowShowsEachStateItsProgressAndAnAlbumItsCountAndSize() {
		View row = LayoutInflater.from(app).inflate(R.layout.offline_fragment_download_item, null);
		DownloadItemHolder holder = new DownloadItemHolder(row, app);
		DownloadItem item = new DownloadItem();
		// State 1 with no length and no progress shows the waiting text and 0M/0M.
		item.setDownloadState(1);
		holder.bindInfo(item, null);
		assertEquals("等待中", text(row, R.id.mine_offline_item_state_text));
		assertEquals("0M/0M", text(row, R.id.offline_item_downloadsize));
		item.setFileLength(4000);
		item.setProgress(1000);
		// Progress 1000 of length 4000 puts the bar at 25. State 1 now reads 下载中, so the text
		// depends on progress as well as state.
		holder.bindInfo(item, null);
		assertEquals("下载中", text(row, R.id.mine_offline_item_state_text));
		assertEquals(25, ((ProgressBar) row.findViewById(R.id.download_progress)).getProgress());
		// State 4 replaces the size with the error string.
		item.setDownloadState(4);
		holder.bindInfo(item, null);
		assertEquals(app.getString(R.string.offline_download_error), text(row, R.id.offline_item_downloadsize));
		// State 3 shows the full length and hides the bar.
		item.setDownloadState(3);
		holder.bindInfo(item, null);
		assertEquals(ConnectionUtils.formatSize(4000), text(row, R.id.offline_item_downloadsize));
		assertEquals(View.GONE, row.findViewById(R.id.download_progress).getVisibility());
		item.setDownloadState(2);
		// OfflineItemHolder.bindStatus on the same row shows 已暂停 for state 2.
		new OfflineItemHolder(row, app).bindStatus(item, null);
		assertEquals("已暂停", text(row, R.id.mine_offline_item_state_text));

		DownloadItem other = new DownloadItem();
		other.setFileLength(2000);
		item.setSelected(true);
		// Given a list, the row becomes an album summary: the video count and the summed length,
		// 4000 + 2000 = 6000.
		holder.bindInfo(item, java.util.Arrays.asList(item, other));
		assertEquals("2个视频/" + ConnectionUtils.formatSize(6000), text(row, R.id.offline_item_rate));
	}
}
