/*
 * Runnable that opens the comment input: it makes the fragment's input field focusable, requests
 * focus and asks the input method to show the keyboard. The reply arguments given to the
 * constructor are kept so that InputKeyListener can pass them to submitReply when Enter is
 * released.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.gifloader.BitmapMemoryCache;

class ShowInputRunnable implements Runnable {

    final VodPlayFragment owner;
    /**
     * Reply arguments kept unchanged; InputKeyListener reads them through this object.
     */
    final int replyType;
    final int parentId;
    final String videoId;
    final String albumId;
    final int flag;

    ShowInputRunnable(VodPlayFragment owner, int replyType, int parentId
            , String videoId, String albumId, int flag) {
        this.owner = owner;
        this.replyType = replyType;
        this.parentId = parentId;
        this.videoId = videoId;
        this.albumId = albumId;
        this.flag = flag;
    }

    @Override
    public void run() {
        owner.inputField.setFocusableInTouchMode(true);
        owner.inputField.requestFocus();
        InputMethodManager manager = (InputMethodManager)owner.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput returns false when the input method does not accept the request.
        boolean result = manager.showSoftInput(owner.inputField, InputMethodManager.SHOW_FORCED);
        // The input bar, avatar, text style and key listener are set up only when the keyboard
        // request succeeded; otherwise the field keeps its focus and the bar keeps whatever
        // visibility it had.
        if (result) {
            owner.inputBar.setVisibility(View.VISIBLE);
            String url = UserHelper.getAvatarUrl(owner.activity);
            owner.avatarView.setImageUrl(url, BitmapMemoryCache.getLoader(owner.activity));
            owner.inputField.setTextColor(owner.activity.getResources().getColor(R.color.normal_3));
            owner.inputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
            // A view holds one key listener, so each run replaces the earlier one and Enter
            // submits this run's reply arguments.
            owner.inputField.setOnKeyListener(new InputKeyListener(this));
        }
    }
}
