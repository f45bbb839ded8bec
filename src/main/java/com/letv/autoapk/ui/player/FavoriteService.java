/*
 * Declares the two favourite operations a player page calls; each takes the acting activity and a
 * batch of records, and returns an Integer result code that callers compare with 0.
 */
package com.letv.autoapk.ui.player;

import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.dao.CollectionRecordInfo;

import java.util.List;

/**
 * Adds or removes favourites; 0 means done. Signed in, the server's (CollectionUploader); signed out, the
 * local store's (CollectionManager), which is uploaded at login.
 */
public interface FavoriteService {
	Integer requestAdd(BaseActivity activity, List<CollectionRecordInfo> records);

	Integer requestRemove(BaseActivity activity, List<CollectionRecordInfo> records);
}
