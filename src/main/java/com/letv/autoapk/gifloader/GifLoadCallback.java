/*
 * One object receives both GIF-ready and Volley error events.
 */
package com.letv.autoapk.gifloader;

import com.android.volley.Response;

public interface GifLoadCallback extends Response.ErrorListener {
    void onGifReady(ImageContainer container, boolean isImmediate);
}
