/*
 * Panoramic video view that combines touch gestures with the rotation-vector sensor to drive the
 * renderer's camera. init registers the sensor and builds a touch handler that feeds a
 * ScaleGestureDetector and a GestureDetector: scrolls rotate the camera, pinches change its field
 * of view, and single taps go to an optional listener. The mode field decides which input controls
 * the camera. Touch-down switches to touch mode, and touch-up commits the drag and hands control
 * back to the gyro, whose samples move the camera only in GESTURE_AND_GYRO mode. The sensor
 * listener is removed on detach.
 */
package com.letv.pano;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PanoVideoControllerView extends PanoVideoView implements SensorEventListener {

	public static final String TAG = PanoVideoControllerView.class.getSimpleName();
	GestureDetector mDetector;
	ScaleGestureDetector mScaleDetector;
	private SensorManager sm;
	OnPanoViewTapUpListener tapUpListener;
	private OnTouchListener mGestureListener;
	/**
	 * Last sensor angles, kept between events to compute deltas; yaw holds values[0] and pitch
	 * holds values[1] from getOrientation.
	 */
	double yaw = 0;
	double pitch = 0;
	/**
	 * Starts in gyro mode; set to touch mode on ACTION_DOWN and back to gyro mode on ACTION_UP.
	 */
	int mode = 1;
	public static final int touchMode = 0;
	public static final int gyroMode = 1;
	/**
	 * The default GESTURE mode ignores gyro input until switchControllMode selects
	 * GESTURE_AND_GYRO.
	 */
	private PanoControllMode panoMode = PanoControllMode.GESTURE;
	public PanoVideoControllerView(Context context) {
		super(context);
	}

	public PanoVideoControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void addListeners() {
		sm = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
		// SENSOR_DELAY_FASTEST delivers rotation samples as often as the device allows; the
		// listener stays registered until onDetachedFromWindow.
		sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_FASTEST);
		mDetector = new GestureDetector(getContext(), new GestureListener(this));
		mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener(this));
		mGestureListener = new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					mode = touchMode;
					// Clearing the flag makes the next scroll call startRotation, anchoring a new
					// drag at the finger.
					if(render.getArcballCamera() != null)
						render.getArcballCamera().setIsRotating(false);
				}
				
				// The scale detector sees every event. While a pinch is active the gesture
				// detector is skipped and the event is consumed before the ACTION_UP handling, so
				// a pinch is finished through onScaleEnd instead.
				mScaleDetector.onTouchEvent(event);
				if (render.getArcballCamera() != null && !render.getArcballCamera().isScaling())
					mDetector.onTouchEvent(event);
				else
					return true;
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(mode != touchMode)
						return false;
					// On finger up, endRotation commits the dragged orientation and control
					// returns to the gyro.
					render.getArcballCamera().endRotation();
					render.getArcballCamera().setIsRotating(false);
					mode = gyroMode;
				}
				return true;
			}
		};
	}
	
	@Override
	public void init() {
		super.init();
		addListeners();
	}

	@Override
	public boolean onPanoTouch(View v, MotionEvent event) {
		// Before init the handler is null, and touches are not consumed.
		return mGestureListener != null ? mGestureListener.onTouch(v, event) : false;
	}

	
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR && render.getArcballCamera() != null) {
			float[] mRotationMatrix = new float[16];
			float[] mRotationMatrixAdjusted =  new float[16];			
			float pitch;
			float yaw;

			// The 16-element arrays hold a 4x4 matrix; the remap puts the Z axis in place of Y
			// before getOrientation fills azimuth, pitch and roll in radians.
			SensorManager.getRotationMatrixFromVector(mRotationMatrix , event.values);
			SensorManager.remapCoordinateSystem(mRotationMatrix,SensorManager.AXIS_X,SensorManager.AXIS_Z, mRotationMatrixAdjusted);
			float values[] = new float[3];
			SensorManager.getOrientation(mRotationMatrixAdjusted, values);
			double pitchR = (double) values[0];
			double yawR = (double) values[1];
			if(mode == gyroMode && panoMode == PanoControllMode.GESTURE_AND_GYRO){
				double mPitchR = render.getArcballCamera().getCurrentYaw();
				double mYawR = render.getArcballCamera().getCurrentPitch();

				// The change since the previous sample is subtracted from the camera's current
				// angles and converted to degrees before applyRotationG.
				double deltaPitchR = pitchR - this.yaw;
				double deltaYawR = yawR - this.pitch;
				pitch = (float) Math.toDegrees(mPitchR - deltaPitchR);
				yaw = (float) Math.toDegrees(mYawR - deltaYawR);

				render.getArcballCamera().setIsRotating(true);
				render.getArcballCamera().applyRotationG(pitch, yaw);
			}
			// The last sample is stored on every event, even when gyro input is ignored, so
			// switching to gyro mode starts from a fresh delta rather than a stale one.
			this.yaw = pitchR;
			this.pitch = yawR;

		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(sm != null)
			sm.unregisterListener(this);
	}

	@Override
	public void setTapUpListener(OnPanoViewTapUpListener listener) {
		this.tapUpListener = listener;
	}
	
	public void switchControllMode(PanoControllMode mode){
		panoMode = mode;
	}

	public enum PanoControllMode {
		GESTURE, GESTURE_AND_GYRO
	}

	static class GestureListener extends GestureDetector.SimpleOnGestureListener {
	
		final PanoVideoControllerView controller;
	
		GestureListener(PanoVideoControllerView controller) {
			this.controller = controller;
		}
	
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Taps are forwarded only when a listener has been set.
			if(controller.tapUpListener != null){
				controller.tapUpListener.onSingleTapUp(e);
			}
			return false;
		}
	
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			if(controller.render.getArcballCamera() != null) {
				// The first scroll after rotation was cleared anchors the drag; later scrolls pass
				// e2's absolute position, and the distance arguments are not used.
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

	static class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	
		final PanoVideoControllerView controller;
	
		ScaleListener(PanoVideoControllerView controller) {
			this.controller = controller;
		}
	
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) 
		{
	        // Starting a pinch clears rotation, so the drag is re-anchored by the next scroll
	        // after the pinch.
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
	        		// getScaleFactor is the ratio since the previous scale event, and dividing by
	        		// it widens the view on pinch-in and narrows it on spread, clamped to [30,
	        		// 54]. A start FOV of 45 with factor 1.5 gives 30; with factor 0.5 it gives
	        		// 90, clamped to 54.
	        		double fov = Math.max(30, Math.min(54,
	        				controller.render.getArcballCamera().getStartFOV()
	        					* (1.0 / detector.getScaleFactor())));
        		
	           		controller.render.getArcballCamera().setFieldOfView(fov);
	        	}
	        // Returning true tells the detector the event was used, so the next factor is measured
	        // from this event.
	        return true;
	    }
	    @Override
	    public void onScaleEnd(ScaleGestureDetector detector) 
	    {
	        if(controller.render.getArcballCamera() != null) {
	        	controller.render.getArcballCamera().setIsScaling(false);
	        	// After the pinch, the turn so far is kept and the next scroll anchors a new drag.
	        	controller.render.getArcballCamera().endRotation();
	        	controller.render.getArcballCamera().setIsRotating(false);
	        }
	    }
	}
}
