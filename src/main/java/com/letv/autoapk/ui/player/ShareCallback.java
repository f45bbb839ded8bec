/*
 * Share listener that forwards the chosen share type to the activity, together with the share URL,
 * title, description and image URL. It reads these from shareData when the share type is selected,
 * not when the listener is built.
 */
package com.letv.autoapk.ui.player;

import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.open.OpenShareActivity;
import com.letv.autoapk.open.ShareListener;

class ShareCallback implements ShareListener {

    final VodPlayFragment owner;
    final OpenShareActivity activity;
    final BaseInfo shareData;

    ShareCallback(VodPlayFragment owner, OpenShareActivity activity, BaseInfo shareData) {
        this.owner = owner;
        this.activity = activity;
        this.shareData = shareData;
    }

    @Override
    public void onShareSelected(int type) {
        activity.share(type, shareData.getShareUrl()
                , shareData.getTitle(), shareData.getDescription()
                , shareData.getImageUrl());
    }
}
