// Stands in for the maker's video surface: a SurfaceView whose holder callbacks hear of the surface while it is attached.
package com.letv.universal.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class ReSurfaceView extends SurfaceView implements ILeVideoView {

	private final List<SurfaceHolder.Callback> callbacks = new ArrayList<SurfaceHolder.Callback>();
	private SurfaceHolder holder;
	private boolean created;

	public ReSurfaceView(Context context) {
		super(context);
	}

	public ReSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoContainer(ViewGroup container) {
	}

	@Override
	public View getMysef() {
		return this;
	}

	@Override
	public void setVideoLayout(int layout, float ratio) {
	}

	@Override
	public void onVideoSizeChange(int width, int height) {
	}

	/**
	 * The view's own holder, except that the callbacks stay here: the view calls them itself when
	 * it is attached to and detached from a window.
	 */
	@Override
	public SurfaceHolder getHolder() {
		if (holder == null) {
			final SurfaceHolder surfaceHolder = super.getHolder();
			holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
					new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> {
						if (method.getName().equals("addCallback")) {
							if (!callbacks.contains(args[0])) {
								callbacks.add((SurfaceHolder.Callback) args[0]);
							}
							return null;
						}
						if (method.getName().equals("removeCallback")) {
							callbacks.remove(args[0]);
							return null;
						}
						Object result = invoke(method, surfaceHolder, args);
						// A test harness gives no native surface; the stand-in renders none, so any surface does.
						return result == null && method.getName().equals("getSurface") ? new Surface() : result;
					});
		}
		return holder;
	}

	private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Posted, as a surface comes after the view's first layout.
		post(() -> {
			if (created || !isAttachedToWindow()) {
				return;
			}
			created = true;
			for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(callbacks)) {
				callback.surfaceCreated(getHolder());
				callback.surfaceChanged(getHolder(), PixelFormat.RGBA_8888, getWidth(), getHeight());
			}
		});
	}

	@Override
	protected void onDetachedFromWindow() {
		if (created) {
			created = false;
			for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(callbacks)) {
				callback.surfaceDestroyed(getHolder());
			}
		}
		super.onDetachedFromWindow();
	}
}
