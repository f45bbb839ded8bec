/*
 * Writes the feedback input's current length into the count view after each edit.
 */
package com.letv.autoapk.ui.avatar;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackTextWatcher implements TextWatcher{

	final FeedbackFragment owner;

	FeedbackTextWatcher(FeedbackFragment fragment){
		owner = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Counts the untrimmed text, so "  ab " shows 5 even though submit would send "ab".
		owner.countView.setText(String.valueOf(s.length()));
	}
}
