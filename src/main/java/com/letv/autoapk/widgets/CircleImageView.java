/*
 * Clips Volley's NetworkImageView drawing to a circle centred in the view, its radius half the
 * shorter side.
 */
package com.letv.autoapk.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/** A network image drawn inside a circle (avatars). */
public class CircleImageView extends NetworkImageView {

	private final Path circle = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		circle.reset();
		circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		// Restoring drops the clip so later drawing on the canvas is not cut to the circle.
		canvas.restore();
	}
}
