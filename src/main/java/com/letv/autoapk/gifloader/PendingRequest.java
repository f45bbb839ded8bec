/*
 * Tracks one in-flight GIF request for a cache key, the containers waiting on it, and the drawable
 * or error it ended with. GifImageLoader creates it with the first waiter and adds later waiters
 * for the same key. The loader fills in the outcome before scheduling delivery.
 */
package com.letv.autoapk.gifloader;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;

import pl.droidsonroids.gif.GifDrawable;

class PendingRequest {
    private final Request<?> request;
    GifDrawable drawable;
    private VolleyError error;
    final GifImageLoader owner;
    /**
     * Kept in arrival order; the first entry is the caller that started the request.
     */
    final LinkedList<ImageContainer> waiters;


    public PendingRequest(GifImageLoader owner, Request<?> request, ImageContainer container) {
         this.owner = owner;
         this.waiters = new LinkedList();
         this.request = request;
         this.waiters.add(container);
     }


    public void setError(VolleyError error) {
        this.error = error;
    }

    public VolleyError getError() {
        return this.error;
    }

    public void addWaiter(ImageContainer container) {
        this.waiters.add(container);
    }

    /**
     * Cancels the request and returns true once the list is empty, even if the container given
     * was never in it.
     */
    public boolean removeWaiter(ImageContainer container) {
        this.waiters.remove(container);
        if(this.waiters.size() == 0) {
            this.request.cancel();
            return true;
        } else {
            return false;
        }
    }
}
