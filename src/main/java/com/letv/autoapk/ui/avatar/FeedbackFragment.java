/*
 * Feedback form with a text input, a live character count and a submit button. FeedbackTextWatcher
 * updates the count as the text changes. FeedbackSubmitListener checks the text and calls
 * submitFeedback, which starts FeedbackTask.
 */
package com.letv.autoapk.ui.avatar;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;

public class FeedbackFragment extends BaseFragment{

	/**
	 * Package-private so the listener, the watcher and the task can read the input or clear it.
	 */
	EditText feedbackInput;
	TextView countView;

	@Override
	protected void handleMessage(Message msg) {	
	}

	@Override
	protected View createView() {
		return createContentView();
	}

	@Override
	protected boolean hasContentView() {
		return true;
	}

	@Override
	protected View createContentView() {
		setTitle("意见反馈", getResources().getColor(R.color.white));
		setLeftIcon(R.drawable.background, activity.dpToPx(3.0F));
		setLeftListener(new FeedbackFinishCallback(this));
		View view = View.inflate(activity, R.layout.fragment_feedback, null);
		feedbackInput = (EditText) view.findViewById(R.id.input);
		countView = (TextView) view.findViewById(R.id.word_count);
		view.findViewById(R.id.btn_submit_feedback).setOnClickListener(new FeedbackSubmitListener(this));
		feedbackInput.addTextChangedListener(new FeedbackTextWatcher(this));
		return view;
	}

	protected void submitFeedback(String content){
		// This fragment serves both as the task's owner and as its parent fragment.
		new FeedbackTask(this, this, content).prepare().start();
	}
}
