/*
 * Empties the fragment's search field on tap; setText notifies the field's text watcher of the now
 * empty text.
 */
package com.letv.autoapk.ui.search;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

    final SearchResultFragment fragment;

    ClearTextClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEditText.setText("");
    }
}
