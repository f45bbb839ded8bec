/*
 * Moves SearchResultFragment's loads off the UI thread and reports back when each finishes; the
 * fragment itself does the loading and the redraw.
 */
package com.letv.autoapk.ui.search;

import android.os.AsyncTask;

/**
 * Runs a search load off the UI thread: type 1 reloads page 1, type 2 fetches the next page.
 */
class LoadDataTask extends AsyncTask<Void, Void, Boolean> {

    final SearchResultFragment fragment;
    final int type;

    LoadDataTask(SearchResultFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return type == 1 ? fragment.loadData() : fragment.loadNextPage();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the UI thread and is called whether the load returned true or false.
        fragment.onLoadComplete();
    }
}
