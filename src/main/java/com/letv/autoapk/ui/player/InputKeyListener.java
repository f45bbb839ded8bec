package com.letv.autoapk.ui.player;

import android.view.KeyEvent;
import android.view.View;

class InputKeyListener implements View.OnKeyListener{

    final ShowInputRunnable owner;

    InputKeyListener(ShowInputRunnable owner) {
        this.owner = owner;
    }

    /**
     * Enter, once released, submits the reply with the stored arguments and consumes the key. Back dismisses the
     * input but returns false, so the event keeps propagating.
     */
    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean ret = false;
        if (i == KeyEvent.KEYCODE_ENTER) {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP)
            owner.owner.submitReply(owner.replyType, owner.parentId, owner.videoId
                    , owner.albumId, owner.flag);
            ret = true;
        } else if (i == KeyEvent.KEYCODE_BACK) {
            owner.owner.dismissInput();
        }
        return ret;
    }
}
