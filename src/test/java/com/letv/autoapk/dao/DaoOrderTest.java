/*
 * Checks ordering and de-duplication in the three DAOs that MyApplication returns by class name.
 * Play records and favourites de-duplicate on video id and search history on keyword, and each
 * lists the newest save first.
 */
package com.letv.autoapk.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.letv.autoapk.context.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoOrderTest {

	private static Object dao(Class<?> type) {
		// getDao takes a class name and returns Object, so each caller casts the result.
		return MyApplication.getInstance().getDao(type.getName());
	}

	@Test
	public void playRecordsComeBackNewestFirstAndClear() {
		PlayedRecordDao dao = (PlayedRecordDao) dao(PlayedRecordDao.class);
		for (String id : new String[] { "v1", "v2", "v3" }) {
			PlayRecordInfo info = new PlayRecordInfo();
			info.setVideoId(id);
			info.setVideoTitle("t" + id);
			info.setLastPlayTime(42);
			dao.save(info);
		}
		List<PlayRecordInfo> all = dao.findAll();
		assertEquals("v3", all.get(0).getVideoId());
		assertEquals("v1", all.get(2).getVideoId());
		// The title saved on the record is read back through getDisplayVedioInfo.
		assertEquals("tv3", all.get(0).getDisplayVedioInfo().getTitle());
		assertEquals(42, all.get(0).getLastPlayTime());
		// A video played again keeps one row, at the top, with its latest position.
		PlayRecordInfo again = new PlayRecordInfo();
		again.setVideoId("v1");
		again.setLastPlayTime(50);
		dao.save(again);
		all = dao.findAll();
		assertEquals(3, all.size());
		assertEquals(50, all.get(0).getLastPlayTime());
		dao.deleleAll();
		assertTrue(dao.findAll().isEmpty());
	}

	@Test
	public void favouritesAreALinkedListNewestFirst() {
		CollectionRecordDao dao = (CollectionRecordDao) dao(CollectionRecordDao.class);
		for (String id : new String[] { "a", "b", "a'" }) {
			CollectionRecordInfo info = new CollectionRecordInfo();
			// The id is the first character, so "a'" shares id "a" with the first save and
			// replaces it. That leaves two rows, with "a'" first.
			info.setVideoId(id.substring(0, 1));
			info.setVideoTitle(id);
			dao.save(info);
		}
		List<CollectionRecordInfo> all = dao.findAll();
		assertTrue(all instanceof LinkedList);
		assertEquals(2, all.size());
		assertEquals("a'", all.get(0).getVideoTitle());
		// Deleting the older entry, "b", leaves only the "a" row.
		dao.delete(all.get(1));
		assertEquals("a", dao.findAll().get(0).getVideoId());
	}

	@Test
	public void searchHistoryMovesARepeatedKeywordToTheFront() {
		SearchHistoryDao dao = (SearchHistoryDao) dao(SearchHistoryDao.class);
		// A keyword containing a quote character is stored and read back unchanged.
		for (String keyword : new String[] { "x", "it's", "x" }) {
			SearchHistoryInfo info = new SearchHistoryInfo();
			info.setSarchTitle(keyword);
			dao.save(info);
		}
		List<SearchHistoryInfo> all = dao.findAll();
		assertEquals(2, all.size());
		// The repeated "x" appears once, moved ahead of "it's".
		assertEquals("x", all.get(0).getSarchTitle());
		assertEquals("it's", all.get(1).getSarchTitle());
	}
}
