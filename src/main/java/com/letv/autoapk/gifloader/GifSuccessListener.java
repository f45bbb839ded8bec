/*
 * Routes a decoded GIF to GifImageLoader.onGifLoaded with the cache key fixed when the request was
 * created, which the loader uses to find its waiters.
 */
package com.letv.autoapk.gifloader;

import com.android.volley.Response;

import pl.droidsonroids.gif.GifDrawable;

class GifSuccessListener implements Response.Listener<GifDrawable> {
    final GifImageLoader owner;
    final String key;

    GifSuccessListener(GifImageLoader owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onResponse(GifDrawable response) {
        this.owner.onGifLoaded(this.key, response);
    }
}
