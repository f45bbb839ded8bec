package com.letv.autoapk.gifloader;

import com.b.a.ab;
import com.b.a.p;

import java.util.LinkedList;

import pl.droidsonroids.gif.GifDrawable;

/**
 * One in-flight request and every container waiting on it. The loader sets drawable or the error
 * when the request ends.
 */
class PendingRequest {
    private final p<?> request;
    GifDrawable drawable;
    private ab error;
    final GifImageLoader owner;
    final LinkedList<ImageContainer> waiters;


    public PendingRequest(GifImageLoader owner, p<?> request, ImageContainer container) {
         this.owner = owner;
         this.waiters = new LinkedList();
         this.request = request;
         this.waiters.add(container);
     }


    public void setError(ab error) {
        this.error = error;
    }

    public ab getError() {
        return this.error;
    }

    public void addWaiter(ImageContainer container) {
        this.waiters.add(container);
    }

    /**
     * Calls f on the request and returns true once the list is empty, even if the container given
     * was never in it.
     */
    public boolean removeWaiter(ImageContainer container) {
        this.waiters.remove(container);
        if(this.waiters.size() == 0) {
            this.request.f();
            return true;
        } else {
            return false;
        }
    }
}
