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

/**
 * Drives the camera from touch gestures and the rotation-vector sensor. mode switches between
 * touchMode and gyroMode.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PanoVideoControllerView extends PanoVideoView implements SensorEventListener {

	public static final String TAG = PanoVideoControllerView.class.getSimpleName();
	GestureDetector mDetector;
	ScaleGestureDetector mScaleDetector;
	private SensorManager sm;
	OnPanoViewTapUpListener tapUpListener;
	private OnTouchListener mGestureListener;
	double yaw = 0;
	double pitch = 0;
	int mode = 1;
	public static final int touchMode = 0;
	public static final int gyroMode = 1;
	private PanoVideoControllerView$PanoControllMode panoMode = PanoVideoControllerView$PanoControllMode.GESTURE;
	public PanoVideoControllerView(Context context) {
		super(context);
	}

	public PanoVideoControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void addListeners() {
		sm = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
		// The rotation sensor is registered on init at the fastest rate. It is unregistered on
		// detach.
		sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_FASTEST);
		mDetector = new GestureDetector(getContext(), new PanoVideoControllerView$GestureListener(this));
		mScaleDetector = new ScaleGestureDetector(getContext(), new PanoVideoControllerView$ScaleListener(this));
		mGestureListener = new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A finger down takes control from the gyro and stops gyro rotation.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					mode = touchMode;
					if(render.getArcballCamera() != null)
						render.getArcballCamera().setIsRotating(false);
				}
				
				mScaleDetector.onTouchEvent(event);
				// While pinching, events reach only the scale detector and scrolling is skipped.
				if (render.getArcballCamera() != null && !render.getArcballCamera().isScaling())
					mDetector.onTouchEvent(event);
				else
					return true;
				if(event.getAction() == MotionEvent.ACTION_UP){
					// On lift, the drag is committed with endRotation and control returns to the
					// gyro.
					if(mode != touchMode)
						return false;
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
		return mGestureListener != null ? mGestureListener.onTouch(v, event) : false;
	}

	
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR && render.getArcballCamera() != null) {
			float[] mRotationMatrix = new float[16];
			float[] mRotationMatrixAdjusted =  new float[16];			
			float pitch;
			float yaw;

			SensorManager.getRotationMatrixFromVector(mRotationMatrix , event.values);
			SensorManager.remapCoordinateSystem(mRotationMatrix,SensorManager.AXIS_X,SensorManager.AXIS_Z, mRotationMatrixAdjusted);
			float values[] = new float[3];
			SensorManager.getOrientation(mRotationMatrixAdjusted, values);
			// pitchR holds azimuth (values[0]) and yawR holds pitch (values[1]).
			double pitchR = (double) values[0];
			double yawR = (double) values[1];
			// panoMode starts as GESTURE, so sensor input moves the camera only after switching to
			// GESTURE_AND_GYRO.
			if(mode == gyroMode && panoMode == PanoVideoControllerView$PanoControllMode.GESTURE_AND_GYRO){
				double mPitchR = render.getArcballCamera().getCurrentYaw();
				double mYawR = render.getArcballCamera().getCurrentPitch();

				// Change since the previous reading, which is stored under swapped names in
				// this.yaw and this.pitch. The first event compares against 0.
				double deltaPitchR = pitchR - this.yaw;
				double deltaYawR = yawR - this.pitch;
				pitch = (float) Math.toDegrees(mPitchR - deltaPitchR);
				yaw = (float) Math.toDegrees(mYawR - deltaYawR);

				render.getArcballCamera().setIsRotating(true);
				render.getArcballCamera().applyRotationG(pitch, yaw);
			}
			// Updated on every event, even when unused, so switching to gyro does not jump by
			// movement made meanwhile.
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
	
	public void switchControllMode(PanoVideoControllerView$PanoControllMode mode){
		panoMode = mode;
	}

}
