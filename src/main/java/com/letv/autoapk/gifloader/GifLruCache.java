/*
 * An LRU cache of GifDrawable sized by each drawable's allocation bytes, so maxSize must be given
 * in bytes too.
 */
package com.letv.autoapk.gifloader;

import android.support.v4.util.LruCache;

import pl.droidsonroids.gif.GifDrawable;

class GifLruCache extends LruCache<String, GifDrawable> {
    GifLruCache(GifMemoryCache owner, int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, GifDrawable value) {
        return (int) value.getAllocationByteCount();
    }
}
