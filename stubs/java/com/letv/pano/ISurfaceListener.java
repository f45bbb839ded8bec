// Stands in for the maker's 360° SDK: whoever takes the surface the 360° view's video goes to.
package com.letv.pano;

import android.view.Surface;

public interface ISurfaceListener {

	void setSurface(Surface surface);
}
