/*
 * Checks the recommend home page against the test server's catalogue. It opens HomeFragment inside
 * ContainerActivity and waits for the grid, then works out the expected order from the catalogue
 * itself: rows of detailType 1, sorted by play count, highest first. The top video fills the
 * header and the rest follow it in the grid. Taps on the header and on a cell each start playback
 * with the matching vuid.
 */
package com.letv.autoapk.ui.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.ui.account.Ui;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Catalog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@Test
	public void recommendHomeShowsHeaderAndGrid() throws Exception {
		TestServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
				.putExtra("fragmentname", HomeFragment.class.getName());
		ContainerActivity a = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
		HomeFragment f = (HomeFragment) a.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
		// Polls up to 100 times, with 100 ms of looper time and 100 ms of real sleep each, about
		// ten seconds in all, so background loading can finish; if gridView is still null, the
		// next use of it fails the test.
		for (int i = 0; i < 100 && f.gridView == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		// the most played videos first: the top one heads the feed, the others fill the grid after the header row
		List<Catalog.Row> videos = new ArrayList<Catalog.Row>(TestServer.server().catalog.videos());
		videos.removeIf(v -> v.num("detailType") != 1);
		// Descending by play count, so index 0 is the most played video.
		videos.sort((x, y) -> y.num("playCount") - x.num("playCount"));
		GridView grid = f.gridView.getRefreshableView();
		ListAdapter cells = grid.getAdapter();
		// The header shows on top of the grid, and a tap plays its video.
		Ui.tap(f.getView().findViewById(R.id.header_cover_image));
		assertEquals(videos.get(0).get("id"), shadowOf(a).getNextStartedActivity().getStringExtra("vuid"));
		assertEquals(videos.get(0).get("title"),
				((TextView) cells.getView(0, null, grid).findViewById(R.id.header_title)).getText());
		// Position 0 holds the header and position 2 the second video, so the header takes two
		// positions; e.g. five videos give 2 + 4 = 6 cells.
		assertEquals(2 + videos.size() - 1, cells.getCount());
		assertEquals(videos.get(1).get("title"), ((RecommendItem) cells.getItem(2)).getTitle());
		View cell = cells.getView(2, null, grid);
		// A grid tap goes through the item click listener, which starts playback of that cell's
		// video.
		grid.performItemClick(cell, 2, 2);
		assertEquals(videos.get(1).get("id"), shadowOf(a).getNextStartedActivity().getStringExtra("vuid"));
	}
}
