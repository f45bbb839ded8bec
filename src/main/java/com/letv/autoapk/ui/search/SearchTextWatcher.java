/*
 * Switches the search screen between typing and history modes as the box's text changes, and
 * handles taps on the history panel. afterTextChanged refills the fragment's recentKeywords from
 * the stored history, and that same list backs the panel's adapter, so onItemClick indexes the
 * rows the user sees. A tapped entry is saved again and searched; the clear row empties both the
 * stored history and the in-memory list.
 */
package com.letv.autoapk.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.letv.autoapk.R;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.SearchHistoryDao;
import com.letv.autoapk.dao.SearchHistoryInfo;

/**
 * With text in the box the clear button shows; with an empty box the recent searches show instead.
 * A recent search taps into a new search; the clear row removes them all.
 */
class SearchTextWatcher implements TextWatcher, AdapterView.OnItemClickListener, View.OnClickListener {

    final SearchResultFragment fragment;

    SearchTextWatcher(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Looked up from the application by the DAO's class name on each use.
     */
    private SearchHistoryDao dao() {
        return (SearchHistoryDao) MyApplication.getInstance().getDao(SearchHistoryDao.class.getName());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The first setText runs while the search bar is built, before these views exist: look again
        // once the box is on screen.
        if (fragment.recentKeywordLayout == null) {
            fragment.searchEditText.post(new Runnable() {
                @Override
                public void run() {
                    afterTextChanged(fragment.searchEditText.getText());
                }
            });
            return;
        }
        // Cleared first so a refill never duplicates entries; with text present it stays empty,
        // which hides the panel below.
        fragment.recentKeywords.clear();
        if (s.length() > 0) {
            fragment.clearButton.setVisibility(View.VISIBLE);
        } else {
            fragment.clearButton.setVisibility(View.GONE);
            for (SearchHistoryInfo info : dao().findAll()) {
                fragment.recentKeywords.add(info.getSarchTitle());
            }
            ListView list = (ListView) fragment.recentKeywordLayout.findViewById(R.id.listView);
            list.setAdapter(new ArrayAdapter<String>(fragment.context, android.R.layout.simple_list_item_1,
                    fragment.recentKeywords));
            list.setOnItemClickListener(this);
            fragment.recentKeywordLayout.findViewById(R.id.search_history_clear).setOnClickListener(this);
            // Over the category strip of the last search too.
            fragment.recentKeywordLayout.bringToFront();
        }
        // Visible only when the box is empty and at least one search has been saved.
        fragment.recentKeywordLayout.setVisibility(fragment.recentKeywords.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String title = fragment.recentKeywords.get(position);
        SearchHistoryInfo info = new SearchHistoryInfo();
        info.setSarchTitle(title);
        fragment.saveHistory(info);
        // The keyword is the saved title without its last character.
        String keyword = title.substring(0, title.length() - 1);
        // This setText fires afterTextChanged with non-empty text, hiding the history panel before
        // the search runs.
        fragment.searchEditText.setText(keyword);
        fragment.search(keyword);
    }

    @Override
    public void onClick(View v) {
        // Both the stored history and the in-memory list are emptied, so the panel stays hidden
        // until new searches are saved.
        dao().deleteAll();
        fragment.recentKeywords.clear();
        fragment.recentKeywordLayout.setVisibility(View.GONE);
    }
}
