/*
 * PlayerController.enterPanoMode installs this on the control layer; the pano view's own result
 * decides whether each event is consumed.
 */
package com.letv.autoapk.ui.player;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.letv.pano.PanoVideoView;

/** Touches on a 360° video turn its view; a short tap toggles the controls (21). */
class PanoTouchListener implements View.OnTouchListener {
	private final Handler handler;
	private final PanoVideoView panoView;

	PanoTouchListener(Handler handler, PanoVideoView panoView) {
		this.handler = handler;
		this.panoView = panoView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A tap is an up within 200 ms of its down: a 150 ms tap sends the message and a 250 ms
		// one does not, and both still turn the view.
		if (event.getAction() == MotionEvent.ACTION_UP && event.getEventTime() - event.getDownTime() < 200) {
			handler.sendEmptyMessage(21);
		}
		return panoView.onPanoTouch(v, event);
	}
}
