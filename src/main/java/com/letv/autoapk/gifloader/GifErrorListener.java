/*
 * Routes a failed GIF request to GifImageLoader.onGifError, together with the cache key it was
 * created for, so the loader can find the pending entry.
 */
package com.letv.autoapk.gifloader;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GifErrorListener implements Response.ErrorListener {
    final GifImageLoader owner;
    final String key;

    GifErrorListener(GifImageLoader owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.owner.onGifError(this.key, error);
    }
}
