/*
 * Stores collected videos in the collection_record table through a shared SQLiteOpenHelper, one
 * row per video id. save deletes any row for that id before inserting, so the newest _id marks the
 * latest save, and findAll, sorted by _id descending, lists it first.
 */
package com.letv.autoapk.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

public class CollectionRecordDao {
	private final SQLiteOpenHelper helper;

	public CollectionRecordDao(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	/** Newest first, as a LinkedList (the adapter clones it as one). */
	public List<CollectionRecordInfo> findAll() {
		List<CollectionRecordInfo> list = new LinkedList<CollectionRecordInfo>();
		// Columns are read by position, so the order of this array must match the getString and
		// getInt indexes below.
		Cursor c = helper.getReadableDatabase().query("collection_record", new String[] { "videoId", "albumId",
				"videoTitle", "videoImage", "number" }, null, null, null, null, "_id DESC");
		try {
			while (c.moveToNext()) {
				CollectionRecordInfo info = new CollectionRecordInfo();
				info.setVideoId(c.getString(0));
				info.setAlbumId(c.getString(1));
				info.setVideoTitle(c.getString(2));
				info.setVideoImage(c.getString(3));
				info.setNumber(c.getInt(4));
				list.add(info);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** A video saved again moves to the front. */
	public void save(CollectionRecordInfo info) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("collection_record", "videoId=?", new String[] { info.getVideoId() });
		ContentValues v = new ContentValues();
		v.put("videoId", info.getVideoId());
		v.put("albumId", info.getAlbumId());
		v.put("videoTitle", info.getVideoTitle());
		v.put("videoImage", info.getVideoImage());
		v.put("number", info.getNumber());
		db.insert("collection_record", null, v);
	}

	public void delete(CollectionRecordInfo info) {
		helper.getWritableDatabase().delete("collection_record", "videoId=?", new String[] { info.getVideoId() });
	}

	/**
	 * Issues one delete per item, matched by video id; an empty list does nothing.
	 */
	public void delete(List<CollectionRecordInfo> list) {
		for (CollectionRecordInfo info : list) {
			delete(info);
		}
	}
}
