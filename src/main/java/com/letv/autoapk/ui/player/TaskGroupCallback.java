/*
 * Receives the results of the pull-down task group and applies them to the shared VodPlayFragment.
 * Each task's success or error handler writes the fragment's loadResult, dataLoaded or flagLoaded
 * field, telling the two task types apart with instanceof. A successful data load also posts the
 * refreshed episode data to the activity's handler. onAllFinished runs after the tasks and reads
 * those fields, so it sees whatever the per-task handlers last wrote.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.os.Message;

import org.xutils.common.Callback;
import org.xutils.common.task.AbsTask;

import com.letv.autoapk.base.dialog.BaseDialog;

class TaskGroupCallback implements Callback.GroupCallback {

    final PullRefreshListener refreshListener;

    TaskGroupCallback(PullRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void onCancelled(Object taskResult, Callback.CancelledException e) {
        handleCancelled((AbsTask) taskResult, e);
    }

    @Override
    public void onError(Object taskResult, Throwable e, boolean isOnCallback) {
        handleError((AbsTask) taskResult, e, isOnCallback);
    }

    @Override
    public void onFinished(Object taskResult) {
        handleFinished((AbsTask) taskResult);
    }

    @Override
    public void onSuccess(Object taskResult) {
        handleSuccess((AbsTask) taskResult);
    }

    public void handleSuccess(AbsTask task) {
        if (task instanceof DataLoadTask) {
            refreshListener.fragment.loadResult = (LoadResult) task.getResult();
            refreshListener.fragment.dataLoaded = refreshListener.fragment.loadResult.loaded;

            //刷新数据
            Message message = refreshListener.fragment.activity.getHandler().obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("totolEpisodes", refreshListener.fragment.playerData.getTotalEpisodes());
            bundle.putString("updateEpisode", refreshListener.fragment.playerData.getUpdateEpisode());
            bundle.putSerializable("episodes", refreshListener.fragment.playerData.getEpisodes());
            bundle.putInt("displayType", refreshListener.fragment.playerData.getDisplayType());
            bundle.putString("videoTitle", refreshListener.fragment.videoTitle);
            message.setData(bundle);
            message.what = 22;

            message.sendToTarget();
        } else if (task instanceof BooleanLoadTask) {
            // The unboxing cast means a null result here throws instead of setting a flag.
            refreshListener.fragment.flagLoaded = (Boolean) task.getResult();
        }
    }

    /**
     * Unlike the success path this tolerates a null result: dataLoaded becomes false, and
     * flagLoaded is true only when the result is exactly Boolean.TRUE.
     */
    public void handleError(AbsTask task, Throwable e,
                            boolean isOnCallback) {
        if (task instanceof DataLoadTask) {
            refreshListener.fragment.loadResult = (LoadResult) task.getResult();
            refreshListener.fragment.dataLoaded = refreshListener.fragment.loadResult != null && refreshListener.fragment.loadResult.loaded;
        } else if (task instanceof BooleanLoadTask) {
            refreshListener.fragment.flagLoaded = Boolean.TRUE.equals(task.getResult());
        }
    }

    /**
     * Cancellation changes nothing, so the fragment fields keep the values from an earlier
     * refresh.
     */
    public void handleCancelled(AbsTask task, Callback.CancelledException e) {

    }

    public void handleFinished(AbsTask task) {

    }

    /**
     * The refresh indicator is always stopped first. A loadResult position of 5 takes precedence:
     * the prompt dialog appears even if dataLoaded is true. Otherwise views update when either
     * task reported data; with both false nothing is redrawn.
     */
    @Override
    public void onAllFinished() {
        refreshListener.fragment.refreshView.onRefreshComplete();

        if (refreshListener.fragment.loadResult != null
                && refreshListener.fragment.loadResult.position == 5) {
            PromptDialog dialog = new PromptDialog();

            // Confirming the prompt goes through ActivityFinishListener, built with this callback.
            dialog.setConfirmListener(new ActivityFinishListener(this));

            BaseDialog.show(refreshListener.fragment.getFragmentManager(), dialog);
        } else if (refreshListener.fragment.dataLoaded || refreshListener.fragment.flagLoaded) {
            refreshListener.fragment.updateViews();
        }
    }
}
