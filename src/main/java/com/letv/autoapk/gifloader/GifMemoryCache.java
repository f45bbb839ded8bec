/*
 * Keeps decoded GifDrawables in a process-wide LRU map and builds the single GifImageLoader that
 * reads and fills it. The loader gets a new Volley queue of its own. After the first call, the
 * context passed in is ignored.
 */
package com.letv.autoapk.gifloader;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import pl.droidsonroids.gif.GifDrawable;

public class GifMemoryCache implements GifCache {

    private static LruCache<String, GifDrawable> cache;
    private static GifImageLoader loader;
    private static GifMemoryCache instance;

    private GifMemoryCache() {

        // One eighth of the VM's heap limit in bytes; GifLruCache decides how each drawable is
        // weighed against it.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new GifLruCache(this, maxSize);
    }


    public static GifMemoryCache getInstance(Context context) {
        if (instance == null) {
            instance = new GifMemoryCache();
        }
        return instance;
    }


    public static GifImageLoader getLoader(Context context) {

        if (loader == null) {
            RequestQueue queue = Volley.newRequestQueue(context);
            loader = new GifImageLoader(queue, GifMemoryCache.getInstance(context));
        }
        return loader;
    }

    @Override
    public GifDrawable get(String key) {
        return cache.get(key);
    }

    @Override
    public void put(String key, GifDrawable gifDrawable) {

        // A drawable already stored for the key is kept, not replaced.
        if (this.get(key) == null) {
            cache.put(key, gifDrawable);
        }
    }
}
