/*
 * Camera for a panoramic view, built on ArcballCamera, that turns by drag or gyroscope input.
 * Drags are converted to degrees in proportion to the screen size, gyro angles are applied
 * directly, and both set the orientation of an empty Object3D. getViewMatrix appends that
 * orientation to the base view matrix, pivoting about the target's position when a target is set.
 * A drag needs startRotation, then updateRotation calls, then endRotation so the next drag
 * continues from the orientation reached, and rotation input is applied only while the rotating
 * flag is set.
 */
package com.letv.pano;

import android.content.Context;
import android.view.View;

import org.rajawali3d.Object3D;
import org.rajawali3d.cameras.ArcballCamera;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.math.vector.Vector2;
import org.rajawali3d.math.vector.Vector3;

public class CamaraActualizada extends ArcballCamera {
	/**
	 * Holds only the accumulated orientation; it is not added to a scene here and serves as the
	 * rotation source for getViewMatrix.
	 */
	private Object3D mEmpty;
	private Vector2 mPrevScreenCoord, mCurrScreenCoord;
	private Quaternion mStartOrientation;
	private Quaternion mCurrentOrientation;
	private Object3D mTarget;
	private boolean mIsRotating, mIsScaling;
	private double mStartFOV;
	/**
	 * Reused by getViewMatrix on every call instead of allocating new objects per frame.
	 */
	private Matrix4 mScratchMatrix;
	private Vector3 mScratchVector;
	private double gradosxpixelX;
	private double gradosxpixelY;
	/**
	 * Full-screen sweep angles: a drag across the whole width turns 120 and one across the whole
	 * height turns 90.
	 */
	private final double gbarridoX = 120;
	private final double gbarridoY = 90;
	private double yAnterior;
	private double xAnterior;

	public CamaraActualizada(Context context, View view) {
		this(context, view, null);
	}

	public CamaraActualizada(Context context, View view, Object3D target) {
		super(context, view, target);
		mTarget = target;
		initialize();
		// These ratios use the size known at construction; applyRotation recomputes them on each
		// call from the current mLastWidth and mLastHeight.
		gradosxpixelX = gbarridoX / mLastWidth;          
		gradosxpixelY = gbarridoY / mLastHeight;           
		
	}

	private void initialize() {
		mStartFOV = mFieldOfView;
		mLookAtEnabled = true;

		setLookAt(0,0,0);
		
		mEmpty = new Object3D();

		mScratchMatrix = new Matrix4();
		mScratchVector = new Vector3();

		mPrevScreenCoord = new Vector2();
		mCurrScreenCoord = new Vector2();
		mStartOrientation = new Quaternion();
		mCurrentOrientation = new Quaternion();
	}

	@Override
	public void setProjectionMatrix(int width, int height) {
		super.setProjectionMatrix(width, height);
	}

	// Convert to screen coordinates [-1,1]
	private void mapToScreen(float x, float y, Vector2 out) {
		// With width 1080, x 0 maps to -1, x 270 to -0.5 and x 1080 to 1; y is negated, so the top
		// edge maps to 1.
		out.setX((2f * x - (float) mLastWidth) / (float) mLastWidth);
		out.setY(-(2f * y - (float) mLastHeight) / (float) mLastHeight);

	}

	public void startRotation(float x, float y) {
		mapToScreen(x, y, mPrevScreenCoord);
		// Both coordinates start equal, so no movement is measured before the first update.
		mCurrScreenCoord.setAll(mPrevScreenCoord.getX(), mPrevScreenCoord.getY());

		mIsRotating = true;
		// Touch point of the drag start; every later applyRotation measures its angle from here,
		// not from the previous event.
		xAnterior = x;
		yAnterior = y;
	}

	public void updateRotation(float x, float y) {
		mapToScreen(x, y, mCurrScreenCoord);
		applyRotation(x,y);

	}

	public void applyRotationG(double gyroX, double gyroY) {
			
		if (mIsRotating) {
			// Gyro angles replace the orientation outright instead of composing onto
			// mStartOrientation.
			mCurrentOrientation.fromEuler(gyroX, gyroY, 0);

			mCurrentOrientation.normalize();
			
			mEmpty.setOrientation(mCurrentOrientation);
		}
	}
	

	public void applyRotation(float x, float y) {
		gradosxpixelX = gbarridoX / mLastWidth;           // Grados / anchura de la pantalla en pixels
		gradosxpixelY = gbarridoY / mLastHeight;           // Grados / alto de la pantalla en pixels

		// Width 1080 gives 120/1080 ≈ 0.111 per pixel, so a 540-pixel drag yields 60; height 1920
		// gives 90/1920 ≈ 0.047 per pixel.
		double xGrados=(x-xAnterior)*gradosxpixelX;   // Número de pixeles * grados de barrido de la cámara / anchura de la pantalla en pixels
 
		double yGrados=(y-yAnterior)*gradosxpixelY;   // Número de pixeles * alto barrido de la cámara / alto de la pantalla en pixels
    	
		if (mIsRotating) {
			// The total drag angle is composed onto the orientation saved at the last endRotation,
			// so each event sets an absolute result rather than adding to the previous one.
			mCurrentOrientation.fromEuler(xGrados, yGrados, 0);

			mCurrentOrientation.normalize();
			
			Quaternion rot = new Quaternion(mStartOrientation);
			rot.multiply(mCurrentOrientation);
			
			mEmpty.setOrientation(rot);

		}
	}
	

	public void endRotation() {
		// Without this, the next drag starts from the old orientation and the view snaps back. The
		// orientation shown is kept, so a tap or gyro input in between adds no rotation twice.
		mStartOrientation.setAll(mEmpty.getOrientation());
	}
	
	@Override
	public Matrix4 getViewMatrix() {
		Matrix4 pvm = super.getViewMatrix();
		
		// Translate to the target, rotate, then translate back, so the rotation pivots about the
		// target position; with no target it turns about the origin after the base view.
		if(mTarget != null) {
			mScratchMatrix.identity();
			mScratchMatrix.translate(mTarget.getPosition());
			pvm.multiply(mScratchMatrix);			
		}
		
		mScratchMatrix.identity();
		mScratchMatrix.rotate(mEmpty.getOrientation());
		pvm.multiply(mScratchMatrix);
				
		if(mTarget != null) {
			mScratchVector.setAll(mTarget.getPosition());
			mScratchVector.inverse();
			mScratchMatrix.identity();
			mScratchMatrix.translate(mScratchVector);
			pvm.multiply(mScratchMatrix);						
		}
		
		return pvm;
	}	
	
    @Override
    public void setFieldOfView(double fov) {
        synchronized (mFrustumLock) {
        	// Storing the new value as the start FOV makes each pinch step scale from the last FOV
        	// applied.
        	mStartFOV = fov;
        	super.setFieldOfView(fov);
		}
    }	


	@Override
	public Object3D getTarget() {
		return mTarget;
	}

	@Override
	public void setTarget(Object3D target) {
		mTarget = target;
		this.setLookAt(mTarget.getPosition());	
	}	

	public boolean isRotating()
	{
		return mIsRotating;
	}
	
	public void setIsRotating(boolean rotating)
	{
		mIsRotating = rotating;
	}
	
	public void setIsScaling(boolean scaling)
	{
		mIsScaling = scaling;
	}
	
	public boolean isScaling()
	{
		return mIsScaling;
	}
		
	public double getStartFOV()
	{
		return mStartFOV;
	}	

	public double getCurrentYaw()
	{
		// Yaw and pitch are read back from the empty object's rotation about Y and X; the gyro
		// path in the controller view builds on them.
		return mEmpty.getRotY();
	}
	public double getCurrentPitch()
	{
		return mEmpty.getRotX();
	}

}
