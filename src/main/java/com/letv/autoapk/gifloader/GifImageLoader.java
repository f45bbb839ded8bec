/*
 * Loads animated GIFs through Volley on the main thread, using a memory cache, merging duplicate
 * requests and delivering results in batches. On a cache miss, load either joins an in-flight
 * PendingRequest for the key or starts a GifRequest. The listeners call onGifLoaded or onGifError,
 * which move the entry from pendingRequests to deliveredRequests and post one delayed
 * ResponseDispatcher. Both maps are plain HashMaps, so they rely on load and Volley's delivery
 * both running on the main thread.
 */
package com.letv.autoapk.gifloader;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.letv.autoapk.common.log.Analytics;

import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;

public class GifImageLoader {
    private final RequestQueue requestQueue;
    private final GifCache cache;
    /**
     * Results that arrive within this many milliseconds share one dispatch.
     */
    private int batchDelayMs = 100;
    final HashMap<String, PendingRequest> pendingRequests = new HashMap();
    final HashMap<String, PendingRequest> deliveredRequests = new HashMap();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    Runnable pendingDispatch;

    public GifImageLoader(RequestQueue queue, GifCache memoryCache) {
        this.requestQueue = queue;
        this.cache = memoryCache;
    }

    public ImageContainer load(String requestUrl, GifLoadCallback gifCallback, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        this.checkMainThread();
        String cacheKey = GifImageLoader.getCacheKey(requestUrl, maxWidth, maxHeight, scaleType);
        GifDrawable cachedGif = this.cache.get(cacheKey);
        ImageContainer imgContainer;
        if (cachedGif != null) {
            imgContainer = new ImageContainer(this, cachedGif, requestUrl, null, null);
            gifCallback.onGifReady(imgContainer, true);
            return imgContainer;
        } else {
            Analytics.debug("gifloader", "---------load" + cacheKey);
            ImageContainer waitingContainer = new ImageContainer(this, null, requestUrl, cacheKey, gifCallback);
            // The callback fires at once even on a miss, with a container holding no GIF; the
            // decoded result arrives later through deliveredRequests.
            gifCallback.onGifReady(waitingContainer, true);
            PendingRequest pendingRequest = this.pendingRequests.get(cacheKey);
            // A load for the same key is already in flight, so this caller waits on it instead of
            // sending a second request.
            if(pendingRequest != null) {
                pendingRequest.addWaiter(waitingContainer);
                return waitingContainer;
            } else {
                Request<GifDrawable> gifRequest = this.createRequest(requestUrl, maxWidth, maxHeight, scaleType, cacheKey);
                this.requestQueue.add(gifRequest);
                this.pendingRequests.put(cacheKey, new PendingRequest(this, gifRequest, waitingContainer));
                return waitingContainer;
            }
        }
    }

    protected Request<GifDrawable> createRequest(String requestUrl, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, String cacheKey) {
        return (new GifRequest(requestUrl, new GifSuccessListener(this, cacheKey), maxWidth, maxHeight, scaleType, new GifErrorListener(this, cacheKey)));
    }

    protected void onGifLoaded(String cacheKey, GifDrawable response) {
        // Cached before delivery, so any later load for this key is served at once.
        this.cache.put(cacheKey, response);
        PendingRequest request = this.pendingRequests.remove(cacheKey);
        if(request != null) {
            request.drawable = response;
            this.scheduleDelivery(cacheKey, request);
        }
    }

    protected void onGifError(String cacheKey, VolleyError error) {
        PendingRequest request = this.pendingRequests.remove(cacheKey);
        if(request != null) {
            request.setError(error);
            this.scheduleDelivery(cacheKey, request);
        }
    }

    private void scheduleDelivery(String cacheKey, PendingRequest request) {
        this.deliveredRequests.put(cacheKey, request);
        // Only one dispatch is posted at a time; later completions join deliveredRequests and go
        // out with it, and a new post happens only once pendingDispatch is null again.
        if(this.pendingDispatch == null) {
            this.pendingDispatch = new ResponseDispatcher(this);
            this.mainHandler.postDelayed(this.pendingDispatch, this.batchDelayMs);
        }

    }

    private void checkMainThread() {
        if(Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        }
    }

    private static String getCacheKey(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        // For url u, width 100, height 50 and a scale type with ordinal 6, the key is
        // "#W100#H50#S6u", so the same URL at another size gets its own entry.
        return (new StringBuilder(url.length() + 12)).append("#W").append(maxWidth).append("#H").append(maxHeight).append("#S").append(scaleType.ordinal()).append(url).toString();
    }
}
