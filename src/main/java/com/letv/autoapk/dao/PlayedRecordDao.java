/*
 * Stores and lists play history in play_record through the SQLiteOpenHelper it is given. save
 * first deletes any row with the same videoId and then inserts, so each video keeps at most one
 * row and the fresh row gets the highest _id. findAll sorts by _id DESC, which puts the latest
 * save first.
 */
package com.letv.autoapk.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class PlayedRecordDao {
	private final SQLiteOpenHelper helper;

	public PlayedRecordDao(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	/** Most recently saved first. */
	public List<PlayRecordInfo> findAll() {
		List<PlayRecordInfo> list = new ArrayList<PlayRecordInfo>();
		// Cursor indexes 0 to 6 below follow this projection's order, so a column added or moved
		// here must be matched in the getters.
		Cursor c = helper.getReadableDatabase().query("play_record", new String[] { "videoId", "albumId", "videoTitle",
				"videoImage", "lastPlayTime", "lastOpenTime", "nextLinkUrl" }, null, null, null, null, "_id DESC");
		try {
			while (c.moveToNext()) {
				PlayRecordInfo info = new PlayRecordInfo();
				info.setVideoId(c.getString(0));
				info.setAlbumId(c.getString(1));
				info.setVideoTitle(c.getString(2));
				info.setVideoImage(c.getString(3));
				info.setLastPlayTime(c.getLong(4));
				info.setLastOpenTime(c.getLong(5));
				info.setNextLinkUrl(c.getString(6));
				list.add(info);
			}
		} finally {
			// Closed in finally so the cursor is released even if a getter or list.add throws.
			c.close();
		}
		return list;
	}

	/** A video saved again moves to the front, with its latest position. */
	public void save(PlayRecordInfo info) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// With no earlier row for this videoId the delete removes nothing and the insert simply
		// adds.
		db.delete("play_record", "videoId=?", new String[] { info.getVideoId() });
		ContentValues v = new ContentValues();
		v.put("videoId", info.getVideoId());
		v.put("albumId", info.getAlbumId());
		v.put("videoTitle", info.getVideoTitle());
		v.put("videoImage", info.getVideoImage());
		v.put("lastPlayTime", info.getLastPlayTime());
		v.put("lastOpenTime", info.getLastOpenTime());
		v.put("nextLinkUrl", info.getNextLinkUrl());
		db.insert("play_record", null, v);
	}

	public void deleleAll() {
		helper.getWritableDatabase().delete("play_record", null, null);
	}
}
