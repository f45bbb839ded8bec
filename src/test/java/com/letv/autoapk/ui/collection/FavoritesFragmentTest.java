/*
 * Tests the favourites list in both session states. Signed in, StandIn.call reaches the server's
 * collection endpoints with token. Each test first deletes every id in ALL so nothing is left
 * over, then adds what it needs, and checks paging, edit-mode deletion, pull-to-refresh and
 * reloading on resume. Signed out, records saved through CollectionRecordDao are listed, played
 * and deleted locally. The last test checks that uploadThenClear moves local favourites to the
 * server and empties the DAO.
 */
package com.letv.autoapk.ui.collection;

import static com.letv.autoapk.ui.history.StandIn.call;
import static com.letv.autoapk.ui.history.StandIn.token;
import static com.letv.autoapk.ui.history.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.CollectionRecordDao;
import com.letv.autoapk.dao.CollectionRecordInfo;
import com.letv.autoapk.ui.account.Ui;
import com.letv.autoapk.ui.history.StandIn;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {
	/**
	 * 22 ids: the tests below expect 20 rows on the first page and 2 on the second.
	 */
	static final String ALL = "1001,1002,1003,2000,2001,2002,2003,2004,2101,2102,2103,3001,3002,3003,4001,4002,1004,1005,1006,1007,1008,1009";

	static CollectionRecordDao dao() {
		return (CollectionRecordDao) MyApplication.getInstance().getDao(CollectionRecordDao.class.getName());
	}

	static JSONArray serverList() throws Exception {
		// The reply is parsed as JSON and its list array is returned.
		return new JSONObject(call("/getCollectList", token)).getJSONArray("list");
	}

	static void local(String videoId, String title) {
		CollectionRecordInfo r = new CollectionRecordInfo();
		r.setVideoId(videoId);
		r.setVideoTitle(title);
		dao().save(r);
	}

	/** Edit mode on, the first row selected, delete pressed. */
	static void deleteFirstRow(FavoritesFragment f) {
		// rightLay turns edit mode on. Passing getHeaderViewsCount as the click position skips the
		// list's header views, so adapter row 0 is the one selected.
		f.getView().findViewById(R.id.rightLay).performClick();
		ListView list = f.listView.getRefreshableView();
		list.performItemClick(f.adapter.getView(0, null, list), list.getHeaderViewsCount(), 0);
		f.deleteButton.performClick();
	}

	@Test
	public void signedInListsTheServersFavouritesToTheLastPageAndDeletesInEditMode() throws Exception {
		StandIn.signIn(true);
		call("/deleteCollects", token, "videoIds", ALL);
		call("/addCollects", token, "videoIds", ALL);
		final FavoritesFragment f = StandIn.open(FavoritesFragment.class, new Intent());
		waitFor(() -> f.adapter != null && f.adapter.getCount() == 20);
		// Calls the fragment's pull-up handler directly instead of dragging, which loads page 2.
		new RefreshListener(f).onPullUpToRefresh(f.listView);
		waitFor(() -> f.adapter.getCount() == 22);
		// Page 2 of 2 is the last: no further request.
		assertFalse(f.loadNextPage());

		// Afterwards the server list starts with 1002, so the row removed was 1001.
		deleteFirstRow(f);
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(21, f.adapter.getCount());
		// totalCount drops from 22 to 21 on the server as well as in the adapter.
		assertEquals(21, new JSONObject(call("/getCollectList", token)).getJSONObject("page").getInt("totalCount"));
		assertEquals("1002", serverList().getJSONObject(0).getString("videoId"));
		// Out of edit mode, pulling down reloads the list.
		call("/addCollects", token, "videoIds", "1001");
		// A real 300 px downward drag through the window, because pull-to-refresh reacts to touch;
		// after reloading, the re-added 1001 is expected first.
		Ui.swipe(f.listView, 0.5f, 0.5f, 300);
		waitFor(() -> !f.records.isEmpty() && "1001".equals(f.records.get(0).getVideoId()));
	}

	@Test
	public void afterTheLastIsDeletedAFavouriteAddedElsewhereShowsWithItsEditButtonOnReturn() throws Exception {
		StandIn.signIn(true);
		call("/deleteCollects", token, "videoIds", ALL);
		call("/addCollects", token, "videoIds", "1001");
		Intent intent = new Intent(MyApplication.getInstance(), ContainerActivity.class)
				.putExtra("fragmentname", FavoritesFragment.class.getName());
		ActivityController<ContainerActivity> c = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
		final FavoritesFragment f = (FavoritesFragment) c.get().getSupportFragmentManager()
				.findFragmentByTag(FavoritesFragment.class.getName());
		waitFor(() -> f.adapter != null && f.adapter.getCount() == 1);
		deleteFirstRow(f);
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// Once the list is empty, the edit button is hidden.
		assertEquals(View.GONE, f.editButton.getVisibility());

		call("/addCollects", token, "videoIds", "1002");
		// Pause and resume reload from the server, so the favourite added elsewhere appears, the
		// edit button comes back, and no 暂无收藏 empty-state text remains.
		c.pause().resume();
		waitFor(() -> f.adapter.getCount() == 1 && "1002".equals(f.records.get(0).getVideoId()));
		assertEquals(View.VISIBLE, f.editButton.getVisibility());
		ArrayList<View> empty = new ArrayList<View>();
		f.getView().findViewsWithText(empty, "暂无收藏", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(0, empty.size());
	}

	@Test
	public void signedOutListsAndDeletesTheLocalFavourites() throws Exception {
		StandIn.signIn(false);
		local("1001", "山间晨雾");
		local("1002", "远方来信");
		final FavoritesFragment f = StandIn.open(FavoritesFragment.class, new Intent());
		waitFor(() -> f.adapter != null && f.adapter.getCount() == 2);
		ListView list = f.listView.getRefreshableView();
		// Adapter row 1 is clicked, and it plays 1001, the first one saved, so local favourites
		// are listed with the latest first.
		list.performItemClick(f.adapter.getView(1, null, list), 2, 1);
		assertEquals("1001", StandIn.played(f));
		deleteFirstRow(f);
		// Signed out, deletion takes effect at once, with no toast wait, and the DAO is left with
		// one record.
		assertEquals(1, f.adapter.getCount());
		assertEquals(1, dao().findAll().size());
	}

	@Test
	public void atLoginTheLocalFavouritesGoUpAndAreCleared() throws Exception {
		StandIn.signIn(true);
		call("/deleteCollects", token, "videoIds", ALL);
		local("1003", "雪线之上");
		final ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
		// uploadThenClear is run through StandIn.inBackground; the checks that follow expect the
		// upload to be finished and the DAO emptied.
		StandIn.inBackground(() -> {
			new CollectionManager(activity).uploadThenClear();
			return null;
		});
		assertEquals(0, dao().findAll().size());
		assertEquals("1003", serverList().getJSONObject(0).getString("videoId"));
		// CollectionManager.open is expected to start ContainerActivity with FavoritesFragment
		// named as its fragment.
		CollectionManager.open(activity);
		assertEquals(FavoritesFragment.class.getName(),
				shadowOf(activity).getNextStartedActivity().getStringExtra("fragmentname"));
	}
}
