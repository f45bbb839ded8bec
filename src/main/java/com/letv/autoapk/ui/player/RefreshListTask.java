package com.letv.autoapk.ui.player;

import android.support.v4.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.letv.autoapk.base.task.AsyncLoadTask;

/**
 * Refresh task for the comment list: fetches the next page and shows it.
 */
class RefreshListTask extends AsyncLoadTask {

    final PullRefreshListener owner;

    RefreshListTask(PullRefreshListener owner, Fragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    protected void onResult(Object object) {
        handleRefreshResult((Boolean)object);
    }

    @Override
    protected Object doBackground() {
        return loadComments();
    }

    /**
     * Fetches the page after the last one shown.
     */
    protected Boolean loadComments() {
        return owner.fragment.fetchComments(owner.fragment.pageIndex + 1);
    }

    /**
     * The base onResult runs first, then the pull indicator is stopped.
     */
    protected void handleRefreshResult(Boolean success) {
        super.onResult(success);
        owner.fragment.refreshView.onRefreshComplete();
        if (success && owner.fragment.commentAdapter != null) {
            owner.fragment.reloadComments();
        }
        if((owner.fragment.pager.getCurrentPage()+1)>owner.fragment.pager.getTotalPage()){
            owner.fragment.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
