/*
 * Runs a search when Enter is pressed in the search field: it hides the keyboard, saves the
 * keyword to history and hands the untrimmed text to the fragment's search.
 */
package com.letv.autoapk.ui.search;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.letv.autoapk.dao.SearchHistoryInfo;

class SearchKeyListener implements View.OnKeyListener {

    final SearchResultFragment fragment;

    SearchKeyListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the key-down half of Enter acts, so one press searches once; other keys return
        // false and reach the field.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.hideKeyboard(v);
            fragment.searchKeyword = fragment.searchEditText.getText().toString();
            if (fragment.searchKeyword.isEmpty()) {
                Toast.makeText(fragment.getActivity(), "没有输入任何内容", Toast.LENGTH_SHORT).show();
                handled = true;
            } else {
                SearchHistoryInfo historyInfo = new SearchHistoryInfo();
                String inputKey = fragment.searchKeyword;
                String trimKey;
                if (!inputKey.trim().endsWith("\u3000")) {
                    trimKey = inputKey.trim() + "\u3000";
                } else {
                    trimKey = inputKey.trim();
                }
                historyInfo.setSarchTitle(trimKey);
                fragment.saveHistory(historyInfo); // 保存搜索关键字
                fragment.searchEditText.setText(inputKey);
                fragment.search(inputKey);
                handled = true;
            }
        }
        return handled;
    }
}
