/*
 * Applies a tapped tag as the video-type filter: it resets every tag view to the unselected style,
 * records the tag name and its videoType value on the fragment, then calls refreshResultView to
 * reload; renderTags later highlights the chosen tag.
 */
package com.letv.autoapk.ui.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;

class TagClickListener implements View.OnClickListener {
    final String tagName;
    final SearchResultFragment fragment;

    TagClickListener(SearchResultFragment fragment, String tagName) {
        this.fragment = fragment;
        this.tagName = tagName;
    }

    @Override
    public void onClick(View v) {
        // With no tags from the response nothing happens, not even for the all entry.
        if (!fragment.tagMap.isEmpty()) {
            int childCount = fragment.tagContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = fragment.tagContainer.getChildAt(i);
                if (childAt instanceof TextView) {
                    childAt.setBackgroundResource(R.color.history_tag_background);
                    ((TextView) childAt)
                            .setTextColor(fragment.context.getResources().getColor(R.color.common_tag_text_color));
                }
            }
            if (fragment.getResources().getString(R.string.search_all).equals(tagName)) {
                fragment.selectedTag = tagName;
                fragment.videoType = "0"; // 设置0，特指 全部
            } else {
                fragment.selectedTag = tagName;
                // A name without a non-empty value in tagMap falls back to "0", the all filter.
                fragment.videoType = TextUtils.isEmpty(fragment.tagMap.get(tagName)) ? "0" :
                                     fragment.tagMap.get(tagName);
            }
            fragment.refreshResultView();
        }
    }
}
