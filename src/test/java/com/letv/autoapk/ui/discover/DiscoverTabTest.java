/*
 * Drives the Discover tab. DiscoverViewPager stacks a top page holding the hot items' ViewPager
 * above a DiscoverListFragment, and touch drags move between them, pull up for more list pages and
 * pull down to refresh. Expected data comes from videos(), which asks the server for the hot list
 * directly on a worker thread, so assertions follow the server's current state. The first hot
 * page's praise, play, download and share buttons are checked, and PraiseRequester is called twice
 * for the same target. setUp gives each test a fresh ANDROID_ID so its praises are its own.
 */
package com.letv.autoapk.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lecloud.download.control.DownloadSaasCenter;
import com.lecloud.download.info.LeDownloadInfo;
import com.letv.autoapk.R;
import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.MainActivity;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.net.PageInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.open.ShareDialog;
import com.letv.autoapk.ui.account.Ui;
import com.letv.autoapk.ui.discover.view.DiscoverViewPager;
import com.letv.autoapk.ui.player.PlayerLauncher;
import com.viewpagerindicator.LinePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {
	/**
	 * Set by host; top, bottom, hotPager, showList and pullUp all read it, so host must run before
	 * any of them.
	 */
	private DiscoverViewPager pager;

	@Before
	public void setUp() {
		TestServer.start();
		// Each test is its own client, so praise stored by one does not show in another.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"client" + System.nanoTime());
	}

	private FragmentActivity host(FragmentActivity activity) throws Exception {
		// The tab fragment is found under the tag DiscoverFragmentNames.getName(), the same name
		// openTab passes as fragmentname.
		final Fragment tab = activity.getSupportFragmentManager().findFragmentByTag(DiscoverFragmentNames.getName());
		waitFor(() -> tab.getView() != null);
		pager = (DiscoverViewPager) tab.getView().findViewById(R.id.discover_content_view);
		// The tab is ready once the list page has its listView, the top page has its hot pager,
		// and the outer pager has a nonzero height, which the drag coordinates are computed from.
		waitFor(() -> bottom().listView != null && top().getView().findViewById(R.id.pager) != null && pager.getHeight() > 0);
		return activity;
	}

	private FragmentActivity openTab() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
				.putExtra("fragmentname", DiscoverFragmentNames.getName());
		return host(Robolectric.buildActivity(ContainerActivity.class, intent).setup().get());
	}

	private DiscoverTopFragment top() {
		// Page 0 of the outer pager is the top fragment, and page 1 is the list.
		return (DiscoverTopFragment) pager.getFragmentAt(0);
	}

	private DiscoverListFragment bottom() {
		return (DiscoverListFragment) pager.getFragmentAt(1);
	}

	private ViewPager hotPager() {
		return (ViewPager) top().getView().findViewById(R.id.pager);
	}

	@Test
	public void tabPagesDownAndTheListJumpsBackToTheTop() throws Exception {
		openTab();
		showList();
		// Starts a third of the way down and drags down four pull-layout heights; scrollY 0 means
		// the top page is showing again.
		float y = pager.getHeight() / 3f;
		drag(pager, y, y + 4 * pager.getResources().getDimensionPixelSize(R.dimen.discover_pull_layout_height));
		waitFor(() -> pager.getScrollY() == 0);
	}

	@Test
	public void hotItemsLoadIntoThePagerWithItsIndicator() throws Exception {
		openTab();
		ViewPager hot = hotPager();
		// At most 20 hot items go into the pager, even though videos() asks for up to 100.
		assertEquals(Math.min(20, videos().size()), hot.getAdapter().getCount());
		assertTrue(top().getView().findViewById(R.id.indicator) instanceof LinePageIndicator);
		PraiseItem first = videos().get(0);
		View page = hot.getChildAt(0);
		assertEquals(first.getInfo().getTitle(), ((TextView) page.findViewById(R.id.title)).getText().toString());
		// The author field shows the item's description.
		assertEquals(first.getInfo().getDescription(), ((TextView) page.findViewById(R.id.author)).getText().toString());
		assertEquals(PlayerLauncher.formatCount(first.getSupportCount()),
				((TextView) page.findViewById(R.id.praise)).getText().toString());
	}

	@Test
	public void listLoadsPagesUntilTheLastThenStopsPullingUp() throws Exception {
		openTab();
		showList();
		final DiscoverListFragment list = bottom();
		final int total = videos().size();
		assertEquals(Math.min(20, total), list.items.size());
		// (total + 19) / 20 is the page count rounded up. For example, total 45 gives 3 pages, so
		// pages 2 and 3 are pulled, reaching 40 and then 45 rows.
		for (int page = 2; page <= (total + 19) / 20; page++) {
			final int expected = Math.min(20 * page, total);
			pullUp(list);
			waitTold(list, () -> list.items.size() == expected);
		}
		// One more pull after the last page must leave the list unable to pull up and must not add
		// rows.
		pullUp(list);
		waitFor(() -> !canPullUp(list));
		assertEquals(total, list.items.size());
		// Pulling down reloads the first page, after which pulling up works again.
		list.listView.getRefreshableView().setSelection(0);
		idle();
		float y = pager.getHeight() / 3f;
		drag(pager, y, y + 4 * pager.getResources().getDimensionPixelSize(R.dimen.discover_pull_layout_height));
		// After the refresh only the first page remains, and pulling up is offered again.
		waitTold(list, () -> list.items.size() == Math.min(20, total) && canPullUp(list));
	}

	@Test
	public void praiseShowsTheNewCountAndIconAndIsStoredOnce() throws Exception {
		openTab();
		TextView praise = (TextView) hotPager().getChildAt(0).findViewById(R.id.praise);
		int count = videos().get(0).getSupportCount();
		praise.performClick();
		// The count and icon change on the click itself, before the server is known to have the
		// praise.
		assertEquals(PlayerLauncher.formatCount(count + 1), praise.getText().toString());
		// Icons are compared through ConstantState because getDrawable returns a new Drawable each
		// time; index 1 is the top compound drawable.
		assertSame(praise.getResources().getDrawable(R.drawable.praise_click).getConstantState(),
				praise.getCompoundDrawables()[1].getConstantState());
		waitFor(() -> videos().get(0).getSupportCount() == count + 1);
		// Opened again, the tab shows the item praised, and a second praise is refused.
		openTab();
		praise = (TextView) hotPager().getChildAt(0).findViewById(R.id.praise);
		assertSame(praise.getResources().getDrawable(R.drawable.praise_click).getConstantState(),
				praise.getCompoundDrawables()[1].getConstantState());
		// A second praise from the same ANDROID_ID shows the already-praised toast, and the count
		// stays one higher.
		Ui.tap(praise);
		assertEquals(PlayerLauncher.formatCount(count + 1), praise.getText().toString());
		assertEquals(praise.getResources().getString(R.string.praise_already), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void coverPlaysAndDownloadQueuesThroughPlayerLauncher() throws Exception {
		final FragmentActivity activity = openTab();
		View page = hotPager().getChildAt(0);
		final String videoId = videos().get(0).getInfo().getVideoId();
		page.findViewById(R.id.photo1).performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(videoId, play.getStringExtra("vuid"));
		page.findViewById(R.id.download).performClick();
		// The download goes through DownloadSaasCenter, which is polled until it lists a task for
		// this video id.
		waitFor(() -> {
			for (LeDownloadInfo task : DownloadSaasCenter.getInstances(activity).getDownloadInfoList()) {
				if (task.getVu().equals(videoId)) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void aClientPraisesATargetOnlyOnce() throws Exception {
		final String target = videos().get(1).getInfo().getVideoId();
		final String tenant = MyApplication.getInstance().getTenantId();
		// Same client and target twice: the first send returns true and the second returns false.
		assertTrue(inBackground(() -> new PraiseRequester().sendPraise("1", "1", target, null, tenant, RuntimeEnvironment.getApplication())));
		assertFalse(inBackground(() -> new PraiseRequester().sendPraise("1", "1", target, null, tenant, RuntimeEnvironment.getApplication())));
	}

	@Test
	public void shareOpensTheDialogAndTheChosenChannelSends() throws Exception {
		MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Selecting tab 1 of MainActivity puts the Discover fragment in place, so host finds it by
		// its tag just as with openTab.
		launcher.selectTab(1);
		FragmentActivity activity = host(launcher);
		PraiseItem first = videos().get(0);
		hotPager().getChildAt(0).findViewById(R.id.share).performClick();
		// Lets the posted show of the share DialogFragment run before it is looked up by tag.
		idle();
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getName());
		ViewGroup channels = (ViewGroup) dialog.getDialog().findViewById(R.id.share_channels);
		channels.getChildAt(0).performClick();
		// The first channel starts a chooser that wraps an ACTION_SEND intent carrying the title
		// and the share URL.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(first.getInfo().getTitle(), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(first.getInfo().getShareUrl()));
	}

	/** Drags the tab's pager up to its list page. */
	private void showList() throws Exception {
		// Drags upward from 80% to 20% of the height; the list page is fully shown once scrollY
		// equals one pager height.
		final int height = pager.getHeight();
		drag(pager, height * 0.8f, height * 0.2f);
		waitFor(() -> pager.getScrollY() == height);
	}

	private static boolean canPullUp(DiscoverListFragment list) {
		// True when the container's last child is something other than the inner ListView, which
		// the tests take as the pull-up footer being present.
		return list.listView.getChildAt(list.listView.getChildCount() - 1) != list.listView.getRefreshableView();
	}

	/** Runs the main thread a message at a time: between two, the list knows every row its adapter has (else a layout throws). */
	private static void waitTold(DiscoverListFragment list, Callable<Boolean> condition) throws Exception {
		// Up to 1000 steps. When the queue is empty, the clock moves 10 ms so delayed messages
		// come due; otherwise one task runs. After every step the ListView's count must equal the
		// adapter's, so a data change the list has not yet been told about fails here instead of
		// as a layout exception.
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			Thread.sleep(10);
			assertEquals(list.adapter.getCount(), list.listView.getRefreshableView().getCount());
		}
		assertTrue(condition.call());
	}

	private void pullUp(DiscoverListFragment list) throws Exception {
		final android.widget.ListView lv = list.listView.getRefreshableView();
		// Selecting the last row puts the list at its bottom; the drag then goes upward four pull
		// heights from 80% of the height.
		lv.setSelection(lv.getCount() - 1);
		idle();
		float y = pager.getHeight() * 0.8f;
		drag(pager, y, y - 4 * pager.getResources().getDimensionPixelSize(R.dimen.discover_pull_layout_height));
	}

	/** The hot list's first page as the server gives it now. */
	private static ArrayList<PraiseItem> videos() throws Exception {
		final ArrayList<PraiseItem> items = new ArrayList<PraiseItem>();
		final Map<String, String> params = new HashMap<String, String>();
		params.put("page", "1");
		params.put("pageSize", "100");
		// The request runs on a worker thread through inBackground, and items is filled through
		// setOutputs from the server's reply.
		inBackground(() -> new FinderHotListRequest(RuntimeEnvironment.getApplication()).setParams(params)
				.setOutputs(items, new PageInfo()).request(0) == 0);
		return items;
	}

	private static <T> T inBackground(final Callable<T> work) throws Exception {
		// A one-slot array carries either the result or the exception out of the thread. done is
		// set last, so once it reads 1 the slot has been written. The wait pumps the main looper,
		// so work the thread posts there can finish.
		final Object[] result = new Object[1];
		final AtomicInteger done = new AtomicInteger();
		new Thread(() -> {
			try {
				result[0] = work.call();
			} catch (Exception e) {
				result[0] = e;
			}
			done.set(1);
		}).start();
		waitFor(() -> done.get() == 1);
		// An exception thrown by work is rethrown here, on the test thread.
		if (result[0] instanceof Exception) {
			throw (Exception) result[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		// Sends DOWN at fromY, then ten MOVEs 10 ms apart that reach toY in equal steps, then UP
		// at 110 ms. For example, fromY 300 and toY 100 move 20 px per step. Events go to the view
		// directly, and the looper is not advanced here.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, toY, 0));
	}

	private static void idle() {
		// Advances the main looper's clock by 50 ms and runs whatever becomes due, whereas Ui.idle
		// runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Same budget of 200 rounds of 50 ms as Ui.waitFor, but each round advances 50 ms of
		// looper time, so delayed messages and scrolls make progress.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			idle();
			Thread.sleep(50);
		}
		assertTrue(condition.call());
	}
}
