/*
 * Keeps search keywords in search_history, one row per title. save deletes any row with the same
 * title before inserting, so the keyword's new row carries the highest _id and findAll's _id DESC
 * order lists it first. Titles are compared exactly, so "abc" and "abc " stay separate rows, and
 * nothing limits how many rows build up.
 */
package com.letv.autoapk.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {
	private final SQLiteOpenHelper helper;

	public SearchHistoryDao(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	/** A keyword searched again moves to the front. */
	public void save(SearchHistoryInfo info) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("search_history", "title=?", new String[] { info.getSarchTitle() });
		ContentValues v = new ContentValues();
		v.put("title", info.getSarchTitle());
		db.insert("search_history", null, v);
	}

	/** Newest first. */
	public List<SearchHistoryInfo> findAll() {
		List<SearchHistoryInfo> list = new ArrayList<SearchHistoryInfo>();
		Cursor c = helper.getReadableDatabase().query("search_history", new String[] { "title" }, null, null, null,
				null, "_id DESC");
		try {
			while (c.moveToNext()) {
				SearchHistoryInfo info = new SearchHistoryInfo();
				info.setSarchTitle(c.getString(0));
				list.add(info);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public void deleteAll() {
		helper.getWritableDatabase().delete("search_history", null, null);
	}
}
