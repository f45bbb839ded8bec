/*
 * A NetworkImageView that needs only a URL and a Context; each call takes its loader from
 * BitmapMemoryCache.getLoader(context).
 */
package com.letv.autoapk.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.letv.autoapk.gifloader.BitmapMemoryCache;

/** A network image loaded through the app's shared bitmap cache. */
public class NetImageView extends NetworkImageView {

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url, Context context) {
		setImageUrl(url, BitmapMemoryCache.getLoader(context));
	}
}
