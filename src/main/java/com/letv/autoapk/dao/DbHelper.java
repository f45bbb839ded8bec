/*
 * Opens records.db at schema version 1 and creates its three tables on first open: play records,
 * favourites and search history. No table makes videoId or title unique, so the DAOs keep one row
 * per key by deleting before inserting. The AUTOINCREMENT _id gives them a newest-first order.
 */
package com.letv.autoapk.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

	public DbHelper(Context context) {
		super(context, "records.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE play_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, videoId TEXT, albumId TEXT,"
				+ " videoTitle TEXT, videoImage TEXT, lastPlayTime INTEGER, lastOpenTime INTEGER, nextLinkUrl TEXT)");
		db.execSQL("CREATE TABLE collection_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, videoId TEXT, albumId TEXT,"
				+ " videoTitle TEXT, videoImage TEXT, number INTEGER)");
		db.execSQL("CREATE TABLE search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
