/*
 * Turns raw touches into handler messages for the player UI. Between events it keeps only the
 * gesture state: where the finger went down and whether a drag has begun. A drag starts only when
 * horizontal travel passes the system touch slop and also exceeds vertical travel. From then on,
 * every move reports the offset from the down point.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The touch layer over the video: a tap sends 21 (toggle controls); a horizontal drag sends 30,
 * then 20 per move with arg1 = the offset in thousandths of the layer's width, then 31.
 */
class ControlTouchListener implements View.OnTouchListener {
    private final View layer;
    private final Handler handler;
    private final int touchSlop;
    private boolean touchEnabled = true;
    private boolean dragging;
    private float downX;
    private float downY;

    ControlTouchListener(Context context, View layer, Handler handler) {
        this.layer = layer;
        this.handler = handler;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When disabled, the event is declined so the view's own touch handling can take it.
        if (!touchEnabled) {
            return false;
        }
        // Computed before the switch; on ACTION_DOWN it uses the previous gesture's down point and
        // is ignored.
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    handler.sendEmptyMessage(30);
                }
                if (dragging && layer.getWidth() > 0) {
                    // Example: on a layer 1080 pixels wide, a drag 270 pixels to the right gives
                    // arg1 = 270 * 1000 / 1080 = 250, and a leftward drag gives a negative value.
                    // A zero width sends nothing, which avoids dividing by zero.
                    handler.obtainMessage(20, (int) (dx * 1000 / layer.getWidth()), 0).sendToTarget();
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.sendEmptyMessage(dragging ? 31 : 21);
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    handler.sendEmptyMessage(31);
                }
                dragging = false;
                break;
        }
        return true;
    }
}
