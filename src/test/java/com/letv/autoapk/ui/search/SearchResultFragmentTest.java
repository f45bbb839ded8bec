/*
 * Tests the search results page through StandIn helpers. open signs in and opens
 * SearchResultFragment with an optional keyword extra. results reads the page's state from the
 * views it currently holds, and search types a keyword and presses Enter. Tests wait with waitFor
 * until results reports a settled count before asserting or acting again.
 */
package com.letv.autoapk.ui.search;

import static com.letv.autoapk.ui.history.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.SearchHistoryDao;
import com.letv.autoapk.ui.history.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchResultFragmentTest {

	static SearchResultFragment open(String keyword) throws Exception {
		StandIn.signIn(false);
		Intent intent = new Intent();
		// A null keyword leaves the extra out, as when home's search icon opens the page.
		return StandIn.open(SearchResultFragment.class, keyword == null ? intent : intent.putExtra("keyword", keyword));
	}

	/** Result rows shown once a load is over; -1 while loading, 0 for the empty state. */
	static int results(SearchResultFragment f) {
		// A result list present means a finished load with rows. The list adapter counts header
		// and footer rows too, so they are subtracted; e.g. 12 items with one header and one
		// footer give 10. With no list, the page shows a progress bar while loading (-1), or
		// otherwise the empty state (0).
		if (f.resultView.findViewById(R.id.lv_search_result_list) != null) {
			ListView list = f.resultListView.getRefreshableView();
			return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		}
		return f.resultView.findViewById(R.id.progressBar) != null ? -1 : 0;
	}

	static void search(SearchResultFragment f, String text) {
		f.searchEditText.setText(text);
		// Only the key-down event is sent, and the page starts the search on it.
		f.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void searchShowsResultsByCategoryOrTheEmptyState() throws Exception {
		final SearchResultFragment f = open("第");
		waitFor(() -> results(f) == 10);
		// Three category tags, with "全部" first; tapping the "综艺" tag narrows the ten results to
		// three.
		assertEquals(3, f.tagContainer.getChildCount());
		assertEquals("全部", ((TextView) f.tagContainer.getChildAt(0)).getText().toString());
		for (int i = 0; i < 3; i++) {
			if (((TextView) f.tagContainer.getChildAt(i)).getText().toString().equals("综艺")) {
				f.tagContainer.getChildAt(i).performClick();
			}
		}
		waitFor(() -> results(f) == 3);
		// A keyword with no match gives the empty state.
		search(f, "没有这部片");
		waitFor(() -> results(f) == 0);
	}

	@Test
	public void pullingUpOnTheLastPageSaysThereIsNoMore() throws Exception {
		final SearchResultFragment f = open("城市之光");
		waitFor(() -> results(f) == 5);
		ListView list = f.resultListView.getRefreshableView();
		// Position 1 of the adapter, which also counts header rows, opens video 2000.
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals("2000", StandIn.played(f));
		// Five results fit on one page, so a pull-up only toasts that there is no more data and
		// the count stays 5.
		f.refreshListener.onPullUpToRefresh(f.resultListView);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, results(f));
	}

	@Test
	public void recentSearchesShowNewestFirstSearchAgainAndClear() throws Exception {
		// Opened as home's search icon opens it: no keyword.
		final SearchResultFragment f = open(null);
		waitFor(() -> results(f) == 0);
		SearchHistoryDao dao = (SearchHistoryDao) MyApplication.getInstance().getDao(SearchHistoryDao.class.getName());
		// An empty keyword is refused and not kept.
		search(f, "");
		assertEquals("没有输入任何内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, dao.findAll().size());

		search(f, "城市");
		waitFor(() -> results(f) == 5);
		search(f, "周末");
		waitFor(() -> results(f) == 3);
		f.searchEditText.setText("");
		assertEquals(View.VISIBLE, f.recentKeywordLayout.getVisibility());
		assertEquals(Arrays.asList("周末\u3000", "城市\u3000"), f.recentKeywords);
		ListView recent = (ListView) f.recentKeywordLayout.findViewById(R.id.listView);
		// Tapping row 1, the older keyword, puts it back into the field without the trailing space
		// and runs that search again.
		recent.performItemClick(recent, 1, 1);
		assertEquals("城市", f.searchEditText.getText().toString());
		waitFor(() -> results(f) == 5);

		f.searchEditText.setText("");
		// Clearing empties the history table and hides the recent keywords panel.
		f.recentKeywordLayout.findViewById(R.id.search_history_clear).performClick();
		assertEquals(0, dao.findAll().size());
		assertEquals(View.GONE, f.recentKeywordLayout.getVisibility());

		// The cancel button finishes the activity that holds the page.
		f.getView().findViewById(R.id.cancle).performClick();
		assertTrue(f.getActivity().isFinishing());
	}
}
