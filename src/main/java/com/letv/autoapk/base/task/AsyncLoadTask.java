/*
 * Wraps AsyncTask so subclasses write only doBackground and onResult; the final overrides keep the
 * dialog handling and owner check in place. prepare must be called before start, because the
 * dialog choice is read in onPreExecute.
 */
package com.letv.autoapk.base.task;

import android.app.Dialog;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.letv.autoapk.R;

/**
 * Background work for a fragment: doBackground() off the UI thread, then, on the UI thread, the
 * loading dialog (if prepare() asked for one) is dismissed and onResult() runs only while the
 * owner fragment is still added.
 */
public abstract class AsyncLoadTask<T> extends AsyncTask<Void, Void, T> {

	private final Fragment owner;
	private boolean withDialog;
	private Dialog dialog;

	public AsyncLoadTask(Fragment owner) {
		this.owner = owner;
	}

	/** Shows a modal progress dialog while the task runs. */
	public AsyncLoadTask<T> prepare() {
		withDialog = true;
		return this;
	}

	public void start() {
		// An AsyncTask runs only once; calling start twice on the same task throws
		// IllegalStateException.
		execute();
	}

	protected abstract T doBackground();

	protected void onResult(T result) {
	}

	@Override
	protected void onPreExecute() {
		// With no activity yet there is no dialog, but the task still runs.
		if (withDialog && owner.getActivity() != null) {
			dialog = new Dialog(owner.getActivity(), R.style.CustomProgressDialog);
			dialog.setContentView(R.layout.progress_dialog);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	@Override
	protected final T doInBackground(Void... params) {
		return doBackground();
	}

	@Override
	protected final void onPostExecute(T result) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Results arriving after the fragment is removed are dropped, so onResult never runs for a
		// detached fragment.
		if (owner.isAdded()) {
			onResult(result);
		}
	}
}
