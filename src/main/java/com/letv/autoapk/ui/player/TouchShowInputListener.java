/*
 * Opens the comment input from the hint view for a fresh comment rather than a reply.
 */
package com.letv.autoapk.ui.player;

import android.view.MotionEvent;
import android.view.View;

class TouchShowInputListener implements View.OnTouchListener {

    final VodPlayFragment owner;

    TouchShowInputListener(VodPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_UP starts a reply, with zero and empty-string arguments.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Reply type 0 makes submitReply post with an empty parent id.
            owner.startReply(0, 0, "", "", 0);
        }
        // Returning false leaves the touch to the view's own handling.
        return false;
    }
}
