/*
 * Looks up and stores decoded GifDrawable objects by string key.
 */
package com.letv.autoapk.gifloader;

import pl.droidsonroids.gif.GifDrawable;

public interface GifCache {
    GifDrawable get(String key);

    void put(String key, GifDrawable drawable);
}
