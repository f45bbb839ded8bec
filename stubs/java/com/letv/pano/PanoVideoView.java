// Stands in for the maker's 360° video view: a plain renderer that draws no video but keeps the arcball camera its controller turns.
package com.letv.pano;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.letv.universal.widget.ReSurfaceView;

public class PanoVideoView extends ReSurfaceView {

	protected final Render render = new Render();

	public PanoVideoView(Context context) {
		super(context);
	}

	public PanoVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Makes the camera. It needs an Activity, and it puts its own touch listener on the view it is
	 * given, so it gets a view of its own; the controller's gestures turn it.
	 */
	public void init() {
		if (getContext() instanceof Activity) {
			render.camera = new CamaraActualizada(getContext(), new View(getContext()));
			if (getWidth() > 0) {
				render.camera.setProjectionMatrix(getWidth(), getHeight());
			}
		}
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		if (render.camera != null) {
			render.camera.setProjectionMatrix(width, height);
		}
	}

	public boolean onPanoTouch(View view, MotionEvent event) {
		return false;
	}

	public void setTapUpListener(OnPanoViewTapUpListener listener) {
	}

	/** The listener gets the view's surface once it exists, to play the video onto. */
	public void setSurfaceListener(final ISurfaceListener listener) {
		getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				listener.setSurface(holder.getSurface());
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
		});
	}

	static class Render {
		CamaraActualizada camera;

		CamaraActualizada getArcballCamera() {
			return camera;
		}
	}
}
