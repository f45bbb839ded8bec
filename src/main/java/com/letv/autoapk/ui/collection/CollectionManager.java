/*
 * Stores favourites in the local collection DAO taken from the application. requestAdd saves each
 * record and requestRemove deletes the given list; both return 0 whatever the DAO does.
 * uploadThenClear sends every stored record through CollectionUploader and empties the store only
 * when the upload returns 0. open starts ContainerActivity with FavoritesFragment's class name
 * under the fragmentname extra.
 */
package com.letv.autoapk.ui.collection;

import android.content.Context;
import android.content.Intent;

import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.CollectionRecordDao;
import com.letv.autoapk.dao.CollectionRecordInfo;
import com.letv.autoapk.ui.player.FavoriteService;

import java.util.List;

/** The signed-out user's favourites, kept in the local store until the upload at login. */
public class CollectionManager implements FavoriteService {
	CollectionRecordDao dao;
	BaseActivity activity;

	public CollectionManager(BaseActivity activity) {
		this.activity = activity;
		dao = (CollectionRecordDao) MyApplication.getInstance().getDao(CollectionRecordDao.class.getName());
	}

	public static void open(Context context) {
		Intent favoritesIntent = new Intent(context, ContainerActivity.class);
		favoritesIntent.putExtra("fragmentname", FavoritesFragment.class.getName());
		context.startActivity(favoritesIntent);
	}

	/**
	 * A null result from findAll skips the upload. A non-zero upload result leaves all records
	 * stored.
	 */
	public void uploadThenClear() {
		List<CollectionRecordInfo> records = dao.findAll();
		if (records != null) {
			CollectionUploader uploader = new CollectionUploader(activity);
			if (uploader.upload(activity, records) == 0) {
				clearRecords();
			}
		}
	}

	@Override
	public Integer requestAdd(BaseActivity activity, List<CollectionRecordInfo> records) {
		for (CollectionRecordInfo record : records) {
			dao.save(record);
		}
		return 0;
	}

	@Override
	public Integer requestRemove(BaseActivity activity, List<CollectionRecordInfo> records) {
		dao.delete(records);
		return 0;
	}

	/**
	 * Re-fetches the DAO when it is null, then deletes everything findAll returns.
	 */
	public void clearRecords() {
		if (dao == null) {
			dao = (CollectionRecordDao) MyApplication.getInstance().getDao(CollectionRecordDao.class.getName());
		}
		dao.delete(dao.findAll());
	}

}
