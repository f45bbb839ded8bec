/*
 * Delivers every finished GIF request to its waiting containers, then empties
 * owner.deliveredRequests and sets owner.pendingDispatch to null.
 */
package com.letv.autoapk.gifloader;

class ResponseDispatcher implements Runnable {
    final GifImageLoader owner;

    ResponseDispatcher(GifImageLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (PendingRequest request : owner.deliveredRequests.values()) {
            for (ImageContainer container : request.waiters) {
                // A container without a callback is passed over and does not receive the drawable
                // either.
                if (container.callback == null) {
                    continue;
                }
                if (request.getError() == null) {
                    container.drawable = request.drawable;
                    container.callback.onGifReady(container, false);
                } else {
                    container.callback.onErrorResponse(request.getError());
                }
            }
        }
        // Cleared only after all callbacks have run, so each delivered request reaches its waiters
        // once per run.
        owner.deliveredRequests.clear();
        owner.pendingDispatch = null;
    }
}
