/*
 * Drives the home page and its block page against TestServer inside ContainerActivity. It checks
 * the row types the home adapter builds, where taps on cards, live links, block titles and the
 * search icon lead, the banner's wrap-around paging and the continue-watching bar's timed hide.
 * Each test hosts a fresh activity through the fragmentname extra. loaded then waits for the
 * fragment's list and unwraps its HomeListAdapter from the header-wrapping adapter, and launches
 * are read from the shadow activity's started intents. addItems is tested without the server, for
 * how it splits a block's videos into rows by type.
 */
package com.letv.autoapk.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.ui.player.PlayerController;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.widgets.CycleViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@Before
	public void server() {
		// Started before every test because the pages fetch their content from it once hosted.
		TestServer.start();
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		// Up to 100 rounds of 100 ms looper time plus 100 ms real sleep, about 10 s in all. The
		// real sleep matters for work on other threads, such as the bar's timer.
		for (int i = 0; i < 100 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		assertTrue(done.call());
	}

	static <T extends Fragment> T host(Intent intent, Class<T> type) throws Exception {
		ContainerActivity a = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
		// type.cast fails at once with ClassCastException on a wrong page type. The result is null
		// if no fragment has that class name as tag.
		return type.cast(a.getSupportFragmentManager().findFragmentByTag(type.getName()));
	}

	static Intent open(Class<?> fragment) {
		return new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("fragmentname",
				fragment.getName());
	}

	static HomeListAdapter rows(ListView list) {
		// The list wraps its adapter in a HeaderViewListAdapter because it has header and footer
		// views. Positions on the unwrapped adapter exclude those views.
		return (HomeListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static HomeListAdapter loaded(final HomeFragment f) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The wait ends as soon as listView is non-null; the tests then read rows from its
				// adapter.
				return f.listView != null;
			}
		});
		return rows(f.listView.getRefreshableView());
	}

	@Test
	public void blockHomeShowsRowsByType() throws Exception {
		HomeFragment f = host(open(HomeFragment.class), HomeFragment.class);
		HomeListAdapter adapter = loaded(f);
		ListView list = f.listView.getRefreshableView();
		StringBuilder types = new StringBuilder();
		// Each row is also built with getView, so a type the adapter cannot render fails here and
		// not only in the type string.
		for (int i = 0; i < adapter.getCount(); i++) {
			types.append(adapter.getItemViewType(i));
			adapter.getView(i, null, list);
		}
		// banner, block title, three two-up rows, a three-up row, two single cards, two product rows
		assertEquals("0144452233", types.toString());
		// Row 1 is the block title; its text comes from the server's block.
		assertEquals("正在直播", ((TextView) adapter.getView(1, null, list).findViewById(R.id.title)).getText());
		assertEquals(1, list.getFooterViewsCount());
	}

	@Test
	public void aCardOrLiveLinkOpensThePlayerWithItsVideo() throws Exception {
		HomeFragment f = host(open(HomeFragment.class), HomeFragment.class);
		HomeListAdapter adapter = loaded(f);
		ListView list = f.listView.getRefreshableView();
		// Row 2 is the first two-up row, and photo1 is its card for video 2001.
		adapter.getView(2, null, list).findViewById(R.id.photo1).performClick();
		Intent next = shadowOf(f.activity).getNextStartedActivity();
		assertEquals(PlayerController.class.getName(), next.getStringExtra("fragmentname"));
		assertEquals("2001", next.getStringExtra("vuid"));

		ViewGroup links = (ViewGroup) adapter.getView(1, null, list).findViewById(R.id.sub_titles_content);
		// The live links are children of sub_titles_content, and only the TextView whose text
		// matches is clicked.
		for (int i = 0; i < links.getChildCount(); i++) {
			View link = links.getChildAt(i);
			if (link instanceof TextView && "星空音乐会".contentEquals(((TextView) link).getText())) {
				link.performClick();
			}
		}
		next = shadowOf(f.activity).getNextStartedActivity();
		// A live link starts the player with playMode 4102 and the link's id in actionId.
		assertEquals(4102, next.getIntExtra("playMode", 0));
		assertEquals("4001", next.getStringExtra("actionId"));
	}

	@Test
	public void blockTitleOpensItsPage() throws Exception {
		HomeFragment f = host(open(HomeFragment.class), HomeFragment.class);
		HomeListAdapter adapter = loaded(f);
		// A block title launches the block page, named by the pageId extra.
		adapter.getView(1, null, f.listView.getRefreshableView()).findViewById(R.id.title).performClick();
		Intent next = shadowOf(f.activity).getNextStartedActivity();
		assertEquals("page_live", next.getStringExtra("pageId"));

		// The launched intent is hosted as it is, so the block page gets the same extras the app
		// passes.
		final BlockPageFragment page = host(next, BlockPageFragment.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page.listView != null;
			}
		});
		assertEquals(1, rows(page.listView.getRefreshableView()).getCount());
		assertEquals("正在直播", ((TextView) page.getView().findViewById(R.id.customTitle)).getText());
	}

	static void settle(CycleViewPager pager, int page) {
		// An animated scroll. Each round's looper time lets the scroller advance and computeScroll
		// applies the step, ten rounds of 100 ms in all. By the end the pager has moved off a copy
		// page onto the real one.
		pager.setCurrentItem(page, true);
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			pager.computeScroll();
		}
	}

	static int dot(ViewGroup dots, int i) {
		// Compares the drawable's source resource id, so the focus and blur dots are told apart
		// without comparing bitmaps.
		return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void bannerWrapsAround() throws Exception {
		HomeFragment f = host(open(HomeFragment.class), HomeFragment.class);
		loaded(f);
		final ListView list = f.listView.getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() > 0;
			}
		});
		// A further 300 ms lets the banner row finish its setup before the pager is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		CycleViewPager pager = (CycleViewPager) list.getChildAt(0).findViewById(R.id.banner_viewpager);
		ViewGroup dots = (ViewGroup) list.getChildAt(0).findViewById(R.id.banner_dots_layout);
		// four banners: six pages, the first a copy of the last banner, the last a copy of the first
		assertEquals(6, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// Page 0, the copy of the last banner, settles on page 4, the real last banner, and its
		// dot at index 3 takes focus.
		settle(pager, 0);
		assertEquals(4, pager.getCurrentItem());
		assertEquals(R.drawable.banner_dian_focus, dot(dots, 3));
		assertEquals(R.drawable.banner_dian_blur, dot(dots, 0));
		// Page 5, the copy of the first banner, settles on page 1, and dot 0 takes focus.
		settle(pager, 5);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.banner_dian_focus, dot(dots, 0));
	}

	@Test
	public void continueWatchingBarHidesAfterFiveSeconds() throws Exception {
		PlayRecordInfo record = new PlayRecordInfo();
		record.setVideoId("1002");
		record.setVideoTitle("远方来信");
		((PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName())).save(record);
		long start = System.currentTimeMillis();
		final HomeFragment f = host(open(HomeFragment.class), HomeFragment.class);
		loaded(f);
		assertEquals("远方来信", ((TextView) f.playingBar.findViewById(R.id.live_home_playing_title)).getText());
		// the timer fires on its own thread after 5 s and hides the bar on the UI thread
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return f.playingBar.getVisibility() == View.GONE;
			}
		});
		// The elapsed real time shows the bar was not hidden early.
		assertTrue(System.currentTimeMillis() - start >= 5000);
	}

	@Test
	public void searchIconOpensSearchScreen() throws Exception {
		HomeFragment f = host(open(HomeFragment.class), HomeFragment.class);
		// leftLay is the search icon, and it opens the search page in ContainerActivity by class
		// name.
		f.getView().findViewById(R.id.leftLay).performClick();
		Intent next = shadowOf(f.activity).getNextStartedActivity();
		assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("com.letv.autoapk.ui.search.SearchResultFragment", next.getStringExtra("fragmentname"));
	}

	@Test
	public void addItemsGroupsVideosByType() {
		ArrayList<HomeItem> rows = new ArrayList<HomeItem>();
		// Seven videos each. 201 and 301 keep all seven in one row, and 101 and 503 give one row
		// per video. 501 gives 3 rows of 2 and 502 gives 2 rows of 3.
		for (int type : new int[] { 201, 301, 101, 503, 501, 502, 999 }) {
			HomeItem record = new HomeItem();
			record.setType(type);
			for (int i = 0; i < 7; i++) {
				record.addVideo(new BaseInfo());
			}
			// addItems appends to rows, so the expected string follows this loop's type order.
			HomeFragment.addItems(rows, record);
		}
		StringBuilder sizes = new StringBuilder();
		for (HomeItem row : rows) {
			sizes.append(row.getType()).append(':').append(row.getInfos().size()).append(' ');
		}
		// 501 drops the odd seventh video, 502 the seventh after two full rows, other types give no row
		assertEquals("201:7 301:7 101:1 101:1 101:1 101:1 101:1 101:1 101:1 503:1 503:1 503:1 503:1 503:1 503:1 "
				+ "503:1 501:2 501:2 501:2 502:3 502:3 ", sizes.toString());
	}
}
