/*
 * Submit listener for the feedback form. It trims the input and shows a toast and stops if nothing
 * is left; otherwise it hands the text to submitFeedback.
 */
package com.letv.autoapk.ui.avatar;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class FeedbackSubmitListener implements OnClickListener{

	final FeedbackFragment owner;

	FeedbackSubmitListener(FeedbackFragment ff){
		owner = ff;
	}

	@Override
	public void onClick(View v) {
		String content = owner.feedbackInput.getText().toString().trim();
		if(TextUtils.isEmpty(content)){
			owner.activity.showToast("请输入反馈内容", Toast.LENGTH_LONG);
			return;
		}
		owner.submitFeedback(content);
	}
}
