/*
 * Removes the ids from favorites off the UI thread through FavoriteService.requestRemove. It then
 * sets the owning VodPlayFragment's favorite icon and downloadHolder.status from the result and
 * shows a toast, mirroring AddFavoriteTask.
 */
package com.letv.autoapk.ui.player;

import android.widget.Toast;

import java.util.List;

import org.xutils.common.task.AbsTask;

import com.letv.autoapk.R;

class RemoveFavoriteTask extends AbsTask {

	final VodPlayFragment owner;
	final FavoriteService service;
	final List ids;

	RemoveFavoriteTask(VodPlayFragment owner, FavoriteService service,
			List ids) {
		this.owner = owner;
		this.service = service;
		this.ids = ids;
	}

	@Override
	protected Object doBackground() {
		return removeFavorite();
	}

	@Override
	protected void onSuccess(Object result) {
		onUnfavoriteResult((Integer) result);
	}

	protected Integer removeFavorite() {
		return service.requestRemove(owner.activity, ids);
	}

	/**
	 * A result of 0 counts as success: status 0, the empty icon and a player notification. Null or
	 * any other code restores status 1 and the favorite icon. Example: a result of -1 takes the
	 * failure branch.
	 */
	protected void onUnfavoriteResult(Integer result) {
		if (result == null || result.intValue() != 0) {
			owner.downloadHolder.status = 1;
			owner.favoriteIcon.setImageResource(R.drawable.live_top_fav);
			owner.activity.showToast("取消收藏失败", Toast.LENGTH_LONG);
		} else {
			owner.activity.showToast("取消收藏成功", Toast.LENGTH_LONG);
			owner.favoriteIcon.setImageResource(R.drawable.live_top_nofav);
			owner.downloadHolder.status = 0;
			owner.notifyPlayer();
		}
	}

	@Override
	protected void onError(Throwable throwable, boolean isOnCallback) {
		owner.favoriteIcon.setImageResource(R.drawable.live_top_fav);
		owner.activity.showToast("取消收藏失败", Toast.LENGTH_LONG);
	}
}
