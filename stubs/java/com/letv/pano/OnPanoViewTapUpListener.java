// Stands in for the maker's 360° SDK: the listener of a single tap on the 360° view.
package com.letv.pano;

import android.view.MotionEvent;

public interface OnPanoViewTapUpListener {

	void onSingleTapUp(MotionEvent event);
}
