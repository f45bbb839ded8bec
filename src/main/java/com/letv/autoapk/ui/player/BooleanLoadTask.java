/*
 * Background task that calls owner.fetchFlag() in doBackground and passes the Boolean result to
 * onFlagLoaded. onFlagLoaded and onError are empty here, so any reaction to the flag has to come
 * from a subclass or from the group callback that reads getResult().
 */
package com.letv.autoapk.ui.player;

import org.xutils.common.task.AbsTask;

public class BooleanLoadTask extends AbsTask {

    final VodPlayFragment owner;

    protected BooleanLoadTask(VodPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onSuccess(Object result) {
        // The Object result is cast back to the Boolean that loadFlag returned.
        onFlagLoaded((Boolean)result);
    }

    @Override
    protected void onError(Throwable ex, boolean isCallbackError) {
    }

    @Override
    protected Object doBackground() {
        return loadFlag();
    }

    protected Boolean loadFlag() {
        return owner.fetchFlag();
    }

    protected void onFlagLoaded(Boolean flagLoaded) {
    }
}
