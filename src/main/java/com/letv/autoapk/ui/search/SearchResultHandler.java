package com.letv.autoapk.ui.search;

import android.os.Handler;

import com.letv.autoapk.base.net.ResponseHandler;

/**
 * Only binds the fragment's Handler. onResult does nothing; results are read from the holders
 * given to setOutputs.
 */
class SearchResultHandler extends ResponseHandler {

    final SearchResultFragment fragment;

    SearchResultHandler(SearchResultFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object[] results) {

    }
}
