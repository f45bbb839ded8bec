/*
 * Exercises the play-history page against TestServer through StandIn. Records are seeded locally
 * through PlayedRecordDao and remotely through the server's play-record calls, and the page is
 * hosted in ContainerActivity. Assertions poll with waitFor while the main looper idles. Signed
 * in, the server's pages replace the local records and the adapter labels rows by day; signed out,
 * only the DAO is read. PlayHistoryManager is checked on its own for upload at login, reload and
 * the current record, and PlayRecordAdapter.daysBetween for counting days across a year boundary.
 */
package com.letv.autoapk.ui.history;

import static com.letv.autoapk.ui.history.StandIn.call;
import static com.letv.autoapk.ui.history.StandIn.token;
import static com.letv.autoapk.ui.history.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.ui.account.Ui;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryFragmentTest {
	/**
	 * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000, computed as a long because of the
	 * trailing L.
	 */
	static final long DAY = 24 * 3600 * 1000L;

	/**
	 * Looks the DAO up in the application by its class name and casts it; the records saved
	 * through it are the ones the signed-out test expects the page to show.
	 */
	static PlayedRecordDao dao() {
		return (PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName());
	}

	/**
	 * playedSeconds goes into lastPlayTime; 3600 there shows on the row as 01:00:00.
	 */
	static PlayRecordInfo record(String videoId, String title, long playedSeconds, long openedAt) {
		PlayRecordInfo r = new PlayRecordInfo();
		r.setVideoId(videoId);
		r.setVideoTitle(title);
		r.setLastPlayTime(playedSeconds);
		r.setLastOpenTime(openedAt);
		return r;
	}

	/** Puts n records on the server for the signed-in user: 3 opened today, the rest 3 days ago. */
	static void serverRecords(int n) throws Exception {
		// Clearing first makes n the exact server count, whatever earlier tests left for this
		// token.
		call("/clearPlayRecords", token);
		JSONArray list = new JSONArray();
		long now = System.currentTimeMillis();
		for (int i = 0; i < n; i++) {
			// Ids run 9100, 9101, and so on. The first three are opened at now minus i ms, so
			// record 0 is the newest. The rest lie three days back, still ordered by i.
			list.put(new JSONObject().put("videoId", "9" + (100 + i)).put("videoTitle", "记录" + i)
					.put("lastPlayTime", 60).put("lastOpenTime", i < 3 ? now - i : now - 3 * DAY - i));
		}
		call("/addPlayRecords", token, "records", list.toString());
	}

	static View row(PlayHistoryFragment f, int position) {
		// Builds a fresh row from the adapter rather than reading one on screen, so it works
		// whether or not the list has laid that position out.
		return f.adapter.getView(position, null, f.listView.getRefreshableView());
	}

	static String label(PlayHistoryFragment f, int position) {
		TextView label = (TextView) row(f, position).findViewById(R.id.play_record_video_date_label);
		// A hidden date label reads as empty, so only rows that start a day group return text.
		return label.getVisibility() == View.VISIBLE ? label.getText().toString() : "";
	}

	@Test
	public void signedInShowsTheServersRecordsByDayAndPagesToTheLast() throws Exception {
		StandIn.signIn(true);
		serverRecords(25);
		dao().save(record("1001", "本地", 10, System.currentTimeMillis()));
		final PlayHistoryFragment f = StandIn.open(PlayHistoryFragment.class, new Intent());
		// Twenty is the first page: 25 records wait on the server, and the one local record has
		// been replaced.
		waitFor(() -> f.adapter != null && f.adapter.getCount() == 20);
		// The server's first page replaces the local records, newest first.
		List<PlayRecordInfo> local = dao().findAll();
		assertEquals(20, local.size());
		assertEquals("记录0", local.get(0).getVideoTitle());
		// Rows 0 to 2 are the three records opened today, so only row 0 carries 今天. Row 3 is the
		// first older record and starts the 更早 group.
		assertEquals("今天", label(f, 0));
		assertEquals("", label(f, 1));
		assertEquals("更早", label(f, 3));
		assertEquals("", label(f, 4));

		// Pulling up fetches page 2, which holds the remaining 5 of 25 and appends them after the
		// first 20.
		new PlayHistoryRefreshListener(f).onPullUpToRefresh(f.listView);
		waitFor(() -> f.adapter.getCount() == 25);
		assertEquals("记录24", ((TextView) row(f, 24).findViewById(R.id.play_record_video_title)).getText().toString());
		// Page 2 of 2 is the last: no further request.
		assertFalse(f.loadMore());
	}

	@Test
	public void signedOutShowsTheLocalRecords() throws Exception {
		StandIn.signIn(false);
		dao().save(record("1001", "本地记录", 3600, System.currentTimeMillis()));
		final PlayHistoryFragment f = StandIn.open(PlayHistoryFragment.class, new Intent());
		waitFor(() -> f.adapter != null && f.adapter.getCount() == 1);
		View row = row(f, 0);
		assertEquals("本地记录", ((TextView) row.findViewById(R.id.play_record_video_title)).getText().toString());
		// Exactly one hour shows the hour.
		assertEquals("播放至 ：01:00:00", ((TextView) row.findViewById(R.id.play_record_video_progress)).getText().toString());
		// A tap plays the record.
		f.listView.getRefreshableView().performItemClick(row, 1, 0);
		assertEquals("1001", StandIn.played(f));
	}

	@Test
	public void clearAllEmptiesTheLocalAndTheServersRecords() throws Exception {
		StandIn.signIn(true);
		serverRecords(2);
		final PlayHistoryFragment f = StandIn.open(PlayHistoryFragment.class, new Intent());
		waitFor(() -> f.adapter != null && f.adapter.getCount() == 2);
		// rightLay opens the clear dialog and its confirm view runs the clearing. The DAO is empty
		// at once, but the server call finishes later, so the test waits for the toast before
		// asking the server.
		f.getView().findViewById(R.id.rightLay).performClick();
		f.clearDialog.findViewById(R.id.confirm_exit_tv).performClick();
		assertEquals(0, dao().findAll().size());
		waitFor(() -> "观看记录已清空".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, new JSONObject(call("/getPlayRecords", token)).getJSONArray("list").length());
	}

	@Test
	public void atLoginTheLocalRecordsGoUpAndTheServersComeBack() throws Exception {
		StandIn.signIn(true);
		call("/clearPlayRecords", token);
		// Two local records with empty titles: 1002 opened a day ago and 1001 now. After upload
		// and reload the titles come from the server, and 1001, the newest, is first and current.
		dao().save(record("1002", "", 30, System.currentTimeMillis() - DAY));
		dao().save(record("1001", "", 20, System.currentTimeMillis()));
		final ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
		// The manager is built with null. uploadRecords and loadRecords run through inBackground
		// because they block on requests.
		final PlayHistoryManager launcher = new PlayHistoryManager(null);
		StandIn.inBackground(() -> {
			launcher.uploadRecords(activity);
			return null;
		});
		List<PlayRecordInfo> loaded = StandIn.inBackground(() -> launcher.loadRecords(activity));
		assertEquals(2, loaded.size());
		assertEquals("山间晨雾", loaded.get(0).getVideoTitle());
		assertEquals(20, loaded.get(0).getLastPlayTime());
		// Home's continue-watching bar gets the record played last.
		assertEquals("1001", PlayHistoryManager.getCurrentRecord().getVideoId());
		// launch starts ContainerActivity with the history page's class name in the fragmentname
		// extra.
		PlayHistoryManager.launch(activity);
		assertEquals(PlayHistoryFragment.class.getName(),
				shadowOf(activity).getNextStartedActivity().getStringExtra("fragmentname"));
	}

	@Test
	public void afterLoginTheNewestRecordIsFirstAndItsNextEpisodePlays() throws Exception {
		StandIn.signIn(true);
		long now = System.currentTimeMillis();
		call("/clearPlayRecords", token);
		call("/addPlayRecords", token, "records", new JSONArray().put(new JSONObject().put("videoId", "1003").put("lastOpenTime", now - DAY))
				.put(new JSONObject().put("videoId", "2001").put("lastOpenTime", now)).toString());
		// Logging in through the app sets the current record to the server's newest: 2001, opened
		// now, rather than 1003, opened a day back.
		Ui.login("13800000001", "123456");
		assertEquals("2001", PlayHistoryManager.getCurrentRecord().getVideoId());
		final PlayHistoryFragment f = StandIn.open(PlayHistoryFragment.class, new Intent());
		// Child count equal to the adapter count plus one header means every row is laid out
		// before the tap.
		waitFor(() -> f.adapter != null && f.listView.getRefreshableView().getChildCount() == f.adapter.getCount() + 1);
		ListView list = f.listView.getRefreshableView();
		// The next-episode view on the first row plays 2002, the episode after 2001.
		Ui.tap(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.video_info_next_layout));
		assertEquals("2002", StandIn.played(f));
	}

	// A start in a later year than the end used to loop for ever.
	@Test(timeout = 10000)
	public void daysAreCountedAcrossYearsBothWays() {
		// Both argument orders are checked: the later day first must give the negative count. The
		// 10 s timeout turns a count that never finishes into a failure rather than a hang.
		PlayRecordAdapter adapter = new PlayRecordAdapter(MyApplication.getInstance());
		Calendar lastYear = Calendar.getInstance();
		// Both calendars keep the current time of day, so only their dates differ: two days apart
		// across a new year.
		lastYear.set(2025, Calendar.DECEMBER, 31);
		Calendar thisYear = Calendar.getInstance();
		thisYear.set(2026, Calendar.JANUARY, 2);
		assertEquals(2, adapter.daysBetween(lastYear, thisYear));
		assertEquals(-2, adapter.daysBetween(thisYear, lastYear));
	}
}
