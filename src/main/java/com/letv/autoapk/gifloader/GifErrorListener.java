package com.letv.autoapk.gifloader;

import com.b.a.ab;
import com.b.a.v;

/**
 * Passes a failed load back to the loader under its cache key.
 */
class GifErrorListener implements v {
    final GifImageLoader owner;
    final String key;

    GifErrorListener(GifImageLoader owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void a(ab error) {
        this.owner.onGifError(this.key, error);
    }
}
