package com.letv.pano;

import android.view.ScaleGestureDetector;

class PanoVideoControllerView$ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	
	final PanoVideoControllerView controller;
	
	PanoVideoControllerView$ScaleListener(PanoVideoControllerView controller) {
		this.controller = controller;
	}
	
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) 
	{
        // Pinching stops rotation so two-finger movement does not turn the view.
        if(controller.render.getArcballCamera() != null) {
        	controller.render.getArcballCamera().setIsScaling(true);		        		
        	controller.render.getArcballCamera().setIsRotating(false);
        }
		return super.onScaleBegin(detector);
	}
    @Override
    public boolean onScale(ScaleGestureDetector detector) 
    {
        if(controller.render.getArcballCamera() != null) {                		
        		// fov = start FOV / scale factor, clamped to 30..54. Example: 45 / 1.5 = 30, and
        		// 45 / 0.5 = 90 becomes 54. setFieldOfView updates the start FOV, so steps
        		// compound.
        		double fov = Math.max(30, Math.min(54,
        				controller.render.getArcballCamera().getStartFOV()
        					* (1.0 / detector.getScaleFactor())));
        		
           		controller.render.getArcballCamera().setFieldOfView(fov);
        	}
        return true;
    }
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) 
    {
        if(controller.render.getArcballCamera() != null) {
        	controller.render.getArcballCamera().setIsScaling(false);
        	// After the pinch, rotation is turned back on.
        	controller.render.getArcballCamera().setIsRotating(true);
        }
    }
}
