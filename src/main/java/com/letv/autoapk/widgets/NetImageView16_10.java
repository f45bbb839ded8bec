/*
 * Forces a 16:10 box from the width the parent offers and ignores the height spec.
 */
package com.letv.autoapk.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** A NetImageView whose height is 10/16 of its width. */
public class NetImageView16_10 extends NetImageView {

	public NetImageView16_10(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Both specs are EXACTLY: width 320 gives height 200, and integer division rounds down, so
		// width 100 gives 62.
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(width * 10 / 16, MeasureSpec.EXACTLY));
	}
}
