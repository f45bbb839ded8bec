/*
 * Group callback for the fragment's DataLoadTask and BooleanLoadTask. It stores each task's
 * outcome on the owner fragment, and when the group ends it picks the status view state from two
 * flags. Each callback casts its object to AbsTask and forwards it to a handle method that
 * subclasses can override. The success and error handlers write loadResult, dataLoaded and
 * flagLoaded, and onAllFinished reads only those values.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.os.Message;

import org.xutils.common.Callback;
import org.xutils.common.task.AbsTask;

class LoadGroupCallback implements Callback.GroupCallback {

    final VodPlayFragment owner;

    LoadGroupCallback(VodPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancelled(Object object, Callback.CancelledException e) {
        handleCancelled((AbsTask)object, e);
    }

    @Override
    public void onError(Object object, Throwable throwable, boolean b) {
        handleError((AbsTask) object, throwable, b);
    }

    @Override
    public void onFinished(Object object) {
        handleFinished((AbsTask) object);
    }

    @Override
    public void onSuccess(Object object) {
        handleSuccess((AbsTask) object);
    }

    /**
     * A DataLoadTask result also posts message 0x16 to the activity handler with the episode
     * fields of playerData and the video's title. The Bundle keys, including the spelling "totolEpisodes", are what the
     * receiver has to read.
     */
    public void handleSuccess(AbsTask task) {
        if (task instanceof DataLoadTask) {
            // dataLoaded comes from the result's loaded field, so a task that completes with
            // loaded false still counts as not loaded.
            owner.loadResult = (LoadResult)task.getResult();
            owner.dataLoaded = owner.loadResult.loaded;
            Message msg = owner.activity.getHandler().obtainMessage();
            Bundle data = new Bundle();
            data.putString("totolEpisodes", owner.playerData.getTotalEpisodes());
            data.putString("updateEpisode", owner.playerData.getUpdateEpisode());
            data.putSerializable("episodes", owner.playerData.getEpisodes());
            data.putInt("displayType", owner.playerData.getDisplayType());
            data.putString("videoTitle", owner.videoTitle);
            msg.setData(data);
            msg.what = 0x16;
            msg.sendToTarget();
        } else if (task instanceof BooleanLoadTask) {
            owner.flagLoaded = (Boolean) task.getResult();
        }
    }

    public void handleError(AbsTask task, Throwable throwable, boolean b) {
        if (task instanceof DataLoadTask) {
            // On error the result may be null, so dataLoaded is true only when a result exists and
            // its loaded field is set.
            owner.loadResult = (LoadResult)task.getResult();
            owner.dataLoaded = owner.loadResult != null && owner.loadResult.loaded;
        } else if (task instanceof BooleanLoadTask) {
            // Boolean.TRUE.equals maps a null or false result to false.
            owner.flagLoaded = Boolean.TRUE.equals(task.getResult());
        }
    }

    public void handleCancelled(AbsTask task, Callback.CancelledException e) {
    }

    public void handleFinished(AbsTask task) {
    }

    @Override
    public void onAllFinished() {
        // Worked cases: neither flag set shows the empty view; only flagLoaded set hides the
        // content; dataLoaded set shows the content whatever the flag is.
        if (!owner.dataLoaded && !owner.flagLoaded) {
            owner.statusView.showEmpty();
        } else if (!owner.dataLoaded) {
            owner.statusView.setContentVisible(false);
        } else {
            owner.statusView.setContentVisible(true);
        }
    }
}
