package com.letv.pano;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PanoVideoControllerView$GestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final PanoVideoControllerView controller;
	
	PanoVideoControllerView$GestureListener(PanoVideoControllerView controller) {
		this.controller = controller;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if(controller.tapUpListener != null){
			controller.tapUpListener.onSingleTapUp(e);
		}
		// Returning false leaves the tap unconsumed.
		return false;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if(controller.render.getArcballCamera() != null) {
			// The first scroll anchors the drag at e2's position, not at the down point. Later
			// scrolls rotate relative to that anchor.
			if (!controller.render.getArcballCamera().isRotating())
				controller.render.getArcballCamera().startRotation(e2.getX(), e2.getY());
			else 
			{
				controller.render.getArcballCamera().setIsRotating(true);
				controller.render.getArcballCamera().updateRotation(e2.getX(), e2.getY());
			}
		}
		return false;
	}
}
