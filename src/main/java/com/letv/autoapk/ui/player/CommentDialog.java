/*
 * A dialog that collects one line of text. On send it copies the caller's params, adds the text as
 * content, posts them on a background thread and closes itself. Callers can read getText
 * afterwards and react through the cancel listener.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.letv.autoapk.R;
import com.letv.autoapk.base.dialog.BaseDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The danmaku input: send posts the text with the params given (those set) to /sendComment, then cancels. */
public class CommentDialog extends BaseDialog implements View.OnClickListener {
	private DialogInterface.OnCancelListener cancelListener;
	private Map<String, String> params;
	private EditText input;
	private String text;

	public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	/** The text sent, null when none was. */
	public String getText() {
		return text;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_comment_vod;
	}

	@Override
	protected void initView(View root, Bundle savedInstanceState) {
		// Reset each time the view is created, so getText reports null until a send happens during
		// this showing.
		text = null;
		input = (EditText) findView(R.id.comment_input);
		findView(R.id.comment_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (input.getText().length() == 0) {
			return;
		}
		text = input.getText().toString();
		// Copied so the caller's map stays unchanged; removing null values then drops params that
		// were never set. setParams must have been called first, because HashMap's copy
		// constructor rejects null.
		final Map<String, String> sent = new HashMap<String, String>(params);
		sent.put("content", text);
		sent.values().removeAll(Collections.singleton(null));
		final CommentRequest request = new CommentRequest(getActivity().getApplicationContext());
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				request.setParams(sent).request(1);
			}
		});
		// Closing with cancel rather than dismiss runs onCancel below, so the cancel listener
		// fires after a send as well.
		getDialog().cancel();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (cancelListener != null) {
			cancelListener.onCancel(dialog);
		}
	}
}
