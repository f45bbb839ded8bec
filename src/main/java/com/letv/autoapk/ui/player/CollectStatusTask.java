package com.letv.autoapk.ui.player;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.letv.autoapk.R;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.List;

/**
 * Fetches the collect state in the background, then sets the player's like and collect icons and
 * counts.
 */
class CollectStatusTask extends AsyncLoadTask {
    final PlayerFragment2 player;
    final List items;

    CollectStatusTask(PlayerFragment2 playerFragment, Fragment target, List list) {
        super(target);
        player = playerFragment;
        items = list;
    }

    @Override
    protected void onResult(Object o) {
        applyCollectState((Boolean) o);
    }

    @Override
    protected Object doBackground() {
        return requestCollect();
    }

    /**
     * True only when execute(0) returns 0. Any other return code yields false.
     */
    protected Boolean requestCollect() {
        int ret = new ApiRequest(player.activity)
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
        // Calls the base result handling first, then replaces currentVideo with the first element.
        // items must be non-empty and start with a VideoInfo.
        super.onResult(flag);
        this.player.currentVideo = (VideoInfo)items.get(0);

        Drawable likedDrawable = player.activity.getResources().getDrawable(R.drawable.like_active);
        // setCompoundDrawables draws with the bounds as given, so each drawable needs bounds set
        // or it shows at zero size.
        likedDrawable.setBounds(0, 0, likedDrawable.getMinimumWidth(), likedDrawable.getMinimumHeight());

        Drawable unlikeDrawable = player.activity.getResources().getDrawable(R.drawable.like_inactive);
        unlikeDrawable.setBounds(0, 0, unlikeDrawable.getMinimumWidth(), unlikeDrawable.getMinimumHeight());

        Drawable collectedDrawable = player.activity.getResources().getDrawable(R.drawable.collect_active);
        collectedDrawable.setBounds(0, 0, collectedDrawable.getMinimumWidth(), collectedDrawable.getMinimumHeight());

        Drawable uncollectDrawable = player.activity.getResources().getDrawable(R.drawable.collect_inactive);
        uncollectDrawable.setBounds(0, 0, uncollectDrawable.getMinimumWidth(), uncollectDrawable.getMinimumHeight());

        // The icons follow currentVideo's flags, not the flag passed in.
        if (player.currentVideo.isEnabled() == true) {
            this.player.likeView.setCompoundDrawables(likedDrawable, null, null, null);
        } else {
            this.player.likeView.setCompoundDrawables(unlikeDrawable, null, null, null);
        }

        if (player.currentVideo.isLive() == true) {
            this.player.collectView.setCompoundDrawables(collectedDrawable, null, null, null);
        } else {
            this.player.collectView.setCompoundDrawables(uncollectDrawable, null, null, null);
        }

        // Both counts must be decimal integer text, e.g. "1234" becomes 1234. Null or non-numeric
        // text throws NumberFormatException.
        int likeCount = Integer.parseInt(player.currentVideo.getUrl());
        int collectCount = Integer.parseInt(player.currentVideo.getCover());
        this.player.likeView.setText(PlayerLauncher.formatCount(likeCount));
        this.player.collectView.setText(PlayerLauncher.formatCount(collectCount));
    }
}
