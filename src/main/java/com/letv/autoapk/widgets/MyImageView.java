/*
 * Shows a picture fetched by URL, either as an animated GIF through GifImageLoader or as a bitmap
 * through Volley's ImageLoader. Both paths first show the default placeholder, replace it when a
 * non-null result arrives, and show the error placeholder on failure. The placeholder ids are read
 * when a load starts or fails, so they must be set before loadImage to take effect.
 */
package com.letv.autoapk.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.letv.autoapk.gifloader.GifImageLoader;
import com.letv.autoapk.gifloader.GifLoadCallback;
import com.letv.autoapk.gifloader.ImageContainer;

import pl.droidsonroids.gif.GifImageView;

/** A banner image: GIFs through the GIF loader, other pictures through the bitmap loader. */
public class MyImageView extends GifImageView {

	/**
	 * Zero means no placeholder, and showDefault or showError then leaves the current image in
	 * place.
	 */
	private int defaultImageResId;
	private int errorImageResId;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultImageResId(int resId) {
		defaultImageResId = resId;
	}

	public void setErrorImageResId(int resId) {
		errorImageResId = resId;
	}

	public void loadImage(String url, GifImageLoader loader) {
		showDefault();
		loader.load(url, new GifLoadCallback() {
			@Override
			public void onGifReady(ImageContainer container, boolean isImmediate) {
				if (container.getGifDrawable() != null) {
					setImageDrawable(container.getGifDrawable());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				showError();
			}
		}, getWidth(), getHeight(), getScaleType());
	}

	public void loadImage(String url, ImageLoader loader) {
		showDefault();
		// Unlike the GIF path, a null or empty URL stops here, with the default placeholder
		// showing and no error placeholder.
		if (url == null || url.isEmpty()) {
			return;
		}
		loader.get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// Volley may first answer with a null bitmap while the image is still loading;
				// skipping it keeps the placeholder until the real picture arrives.
				if (response.getBitmap() != null) {
					setImageBitmap(response.getBitmap());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				showError();
			}
		});
	}

	// The placeholders are plain pictures: shown as they are, not offered to the GIF decoder first.
	private void showDefault() {
		if (defaultImageResId != 0) {
			setImageDrawable(getResources().getDrawable(defaultImageResId));
		}
	}

	private void showError() {
		if (errorImageResId != 0) {
			setImageDrawable(getResources().getDrawable(errorImageResId));
		}
	}
}
