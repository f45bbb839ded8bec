/*
 * Adds the ids to favorites off the UI thread through FavoriteService.requestAdd. It then sets the
 * owning VodPlayFragment's favorite icon and downloadHolder.status from the result and shows a
 * toast.
 */
package com.letv.autoapk.ui.player;

import android.widget.Toast;

import java.util.List;

import org.xutils.common.task.AbsTask;

import com.letv.autoapk.R;

class AddFavoriteTask extends AbsTask {

	final VodPlayFragment owner;
	final FavoriteService service;
	final List ids;

	AddFavoriteTask(VodPlayFragment owner, FavoriteService service, List ids) {
		this.owner = owner;
		this.service = service;
		this.ids = ids;
	}

	@Override
	protected Object doBackground() {
		return addFavorite();
	}

	@Override
	protected void onSuccess(Object result) {
		onFavoriteResult((Integer) result);
	}

	protected Integer addFavorite() {
		return service.requestAdd(owner.activity, ids);
	}

	/**
	 * A result of 0 counts as success: status becomes 1, the favorite icon shows and the player is
	 * notified. Null or any other code sets status 0 and the empty icon. Example: a result of 2
	 * takes the failure branch.
	 */
	protected void onFavoriteResult(Integer result) {
		if (result == null || result.intValue() != 0) {
			owner.downloadHolder.status = 0;
			owner.favoriteIcon.setImageResource(R.drawable.live_top_nofav);
			owner.activity.showToast("收藏失败", Toast.LENGTH_LONG);
		} else {
			owner.activity.showToast("收藏成功，可在\"我的-收藏\"页面查看",
					Toast.LENGTH_LONG);
			owner.downloadHolder.status = 1;
			owner.favoriteIcon.setImageResource(R.drawable.live_top_fav);
			owner.notifyPlayer();
		}
	}

	@Override
	protected void onError(Throwable throwable, boolean isOnCallback) {
		owner.favoriteIcon.setImageResource(R.drawable.live_top_nofav);
		owner.activity.showToast("收藏失败", Toast.LENGTH_LONG);
	}
}
