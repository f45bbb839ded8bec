/*
 * Ties one caller's GifLoadCallback to the GifDrawable it will receive.
 */
package com.letv.autoapk.gifloader;

import pl.droidsonroids.gif.GifDrawable;

public class ImageContainer {
    /**
     * Not final: ResponseDispatcher fills it in once the shared request succeeds.
     */
    GifDrawable drawable;
    final GifLoadCallback callback;

    ImageContainer(GifImageLoader owner, GifDrawable drawable, String requestUrl, String cacheKey, GifLoadCallback callback) {
        this.drawable = drawable;
        this.callback = callback;
    }

    public GifDrawable getGifDrawable() {
        return drawable;
    }
}
