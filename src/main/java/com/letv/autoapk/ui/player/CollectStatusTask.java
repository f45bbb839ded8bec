/*
 * Asks the server whether the current videos are collected and shows the answer on the player's
 * collect button. requestCollect sends the tenant, user, type and video id list, passing items as
 * the request's output target. applyCollectState then takes the first element of items as the
 * FavoriteState, picks the active or inactive icon, shows the formatted count and forwards the
 * whole list to FavoriteStatusCallback.
 */
package com.letv.autoapk.ui.player;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.letv.autoapk.R;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.context.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CollectStatusTask extends AsyncLoadTask {
    final VodPlayFragment player;
    final List items;

    CollectStatusTask(VodPlayFragment playerFragment, Fragment target, List list) {
        super(target);
        player = playerFragment;
        items = list;
    }

    @Override
    protected void onResult(Object o) {
        // The cast to Boolean matches the value requestCollect returns from doBackground.
        applyCollectState((Boolean) o);
    }

    @Override
    protected Object doBackground() {
        return requestCollect();
    }

    protected Boolean requestCollect() {
        // The request's return code 0 maps to true; any other code maps to false.
        int ret = new CollectStatusRequest(player.activity)
                .setParams(new HashMap<String, String>() {
                    {
                        put("tenantId", MyApplication.getInstance().getTenantId());
                        put("userId", UserHelper.getUserId(player.activity));
                        put("type", "1");
                        put("videoIdList", player.videoIds);
                    }
                }).setOutputs(new Object[]{items}).request(0);
        if (ret == 0) {
            return true;
        } else {
            return false;
        }
    }

    protected void applyCollectState(Boolean flag) {
        // Calls the base result handling first; a failed request (not signed in) changes nothing.
        super.onResult(flag);
        // An empty items list also stops here, since get(0) below would throw.
        if (!flag || items.isEmpty()) {
            return;
        }
        // Only the first entry is used for the button; it is also kept on the player as
        // downloadHolder.
        this.player.downloadHolder = (FavoriteState) items.get(0);

        // setCompoundDrawables draws using each drawable's bounds, so bounds are set to the
        // intrinsic minimum size first, or the icon would not show.
        Drawable collectedDrawable = player.activity.getResources().getDrawable(R.drawable.collect_active);
        collectedDrawable.setBounds(0, 0, collectedDrawable.getMinimumWidth(), collectedDrawable.getMinimumHeight());

        Drawable uncollectDrawable = player.activity.getResources().getDrawable(R.drawable.collect_inactive);
        uncollectDrawable.setBounds(0, 0, uncollectDrawable.getMinimumWidth(), uncollectDrawable.getMinimumHeight());

        // A status of 1 shows the active icon; every other value, such as 0, shows the inactive
        // one.
        if (player.downloadHolder.status == 1) {
            this.player.collectView.setCompoundDrawables(collectedDrawable, null, null, null);
        } else {
            this.player.collectView.setCompoundDrawables(uncollectDrawable, null, null, null);
        }
        this.player.collectView.setText(PlayerLauncher.formatCount(player.downloadHolder.collectCount));
        // The list is handed over as an Object array, so the callback receives every
        // FavoriteState, not just the first.
        new FavoriteStatusCallback(player, (ArrayList) items).onSuccess(items.toArray());
    }
}
