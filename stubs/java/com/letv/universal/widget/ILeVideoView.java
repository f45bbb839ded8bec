// Stands in for the maker's player SDK: the video view interface.
package com.letv.universal.widget;

import android.view.SurfaceHolder;
import android.view.View;

public interface ILeVideoView {

	View getMysef();

	void setVideoLayout(int layout, float ratio);

	void onVideoSizeChange(int width, int height);

	SurfaceHolder getHolder();
}
