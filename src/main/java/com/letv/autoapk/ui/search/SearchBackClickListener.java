package com.letv.autoapk.ui.search;

import android.view.View;

import com.letv.autoapk.utils.ConnectionUtils;

class SearchBackClickListener implements View.OnClickListener {

    final SearchResultFragment fragment;

    SearchBackClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the pop so it does not stay open after the fragment
        // leaves.
        ConnectionUtils.hideKeyboard(fragment.activity, v);
        // As the activity's first page there is nothing to pop, so the activity closes.
        if (!fragment.getFragmentManager().popBackStackImmediate()) {
            fragment.activity.finish();
        }
    }
}
