/*
 * Background task that calls owner.fetchPlayerData() in doBackground and passes the LoadResult to
 * onDataLoaded. onDataLoaded and onError are empty here, so any use of the result has to come from
 * a subclass or from the group callback that reads getResult().
 */
package com.letv.autoapk.ui.player;

import org.xutils.common.task.AbsTask;

public class DataLoadTask extends AbsTask {

    final VodPlayFragment owner;

    protected DataLoadTask(VodPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onSuccess(Object result) {
        // The Object result is cast back to the LoadResult that loadData returned.
        onDataLoaded((LoadResult)result);
    }

    @Override
    protected void onError(Throwable ex, boolean isCallbackError) {
    }

    @Override
    protected Object doBackground() {
        return loadData();
    }

    protected LoadResult loadData() {
        return owner.fetchPlayerData();
    }

    protected void onDataLoaded(LoadResult loadResult) {
    }
}
