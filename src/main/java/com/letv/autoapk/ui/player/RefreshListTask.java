package com.letv.autoapk.ui.player;

import android.support.v4.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.letv.autoapk.base.task.AsyncLoadTask;

/**
 * Refresh task for the comment list. The background step fetches nothing and only reports whether
 * the fragment is on its first page.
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
     * True only when pageIndex is 0.
     */
    protected Boolean loadComments() {
        if (owner.fragment.pageIndex == 0) {
            return true;
        }
        return false;
    }

    /**
     * The base onResult runs first, then the pull indicator is stopped.
     */
    protected void handleRefreshResult(Boolean success) {
        super.onResult(success);
        owner.fragment.refreshView.onRefreshComplete();
        if (success && owner.fragment.commentAdapter != null) {
            owner.fragment.comments.clear();
            owner.fragment.reloadComments();
        }else if((owner.fragment.pager.getCurrentPage()+1)>owner.fragment.pager.getPageCount()){
            owner.fragment.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
