/*
 * Async reload for the home list. doBackground calls the fragment's loadData. onResult passes that
 * Boolean to the base onResult, rebuilds the rows through refreshItems only on success, and ends
 * the pull-to-refresh indicator in both cases.
 */
package com.letv.autoapk.ui.home;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.task.AsyncLoadTask;

class HomeRefreshTask extends AsyncLoadTask
{

    final HomePullRefreshListener listener;

    HomeRefreshTask(HomePullRefreshListener listener, Fragment fragment)
    {
        super(fragment);

        this.listener = listener;
    }

    protected Boolean loadInBackground()
    {
        return listener.homeFragment.loadData();
    }

    protected void onPostResult(Boolean result)
    {
        super.onResult(result);
        if (result)
        {
            listener.homeFragment.refreshItems();
        }
        // Called on both success and failure, so the pull indicator never stays shown.
        listener.homeFragment.listView.onRefreshComplete();
    }

    @Override
    protected void onResult(Object data)
    {
        onPostResult((Boolean) data);
    }

    @Override
    protected Object doBackground()
    {
        return loadInBackground();
    }
}
