/*
 * An LRU bitmap cache measured in bytes: each entry costs rowBytes times height, e.g. 400 × 50 =
 * 20000.
 */
package com.letv.autoapk.gifloader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    BitmapLruCache(BitmapMemoryCache owner, int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
