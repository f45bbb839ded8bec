package com.letv.autoapk.gifloader;

import com.b.a.v;

public interface GifLoadCallback extends v {
    /**
     * load passes true both on a cache hit and on a miss, each time before it returns.
     */
    void onGifReady(ImageContainer container, boolean isImmediate);
}
