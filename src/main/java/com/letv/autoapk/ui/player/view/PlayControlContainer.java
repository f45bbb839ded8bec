/*
 * A control panel whose visibility is flipped by show, hide and toggle, and which can be set to
 * swallow every touch that reaches it.
 */
package com.letv.autoapk.ui.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** A bar or panel of player controls that shows and hides; with lock touch it keeps every touch. */
public class PlayControlContainer extends RelativeLayout {
    private boolean lockTouch;

    public PlayControlContainer(Context context) {
        super(context);
    }

    public PlayControlContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // INVISIBLE, not GONE, keeps the panel's space in the layout, so neighbouring views do not
        // shift when it hides.
        setVisibility(INVISIBLE);
    }

    public void toggle() {
        if (getVisibility() == VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    public void setLockTouch(boolean lockTouch) {
        this.lockTouch = lockTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the touch so it does not fall through to views behind the panel.
        return lockTouch || super.onTouchEvent(event);
    }
}
