/*
 * Dialog click listener that finishes the activity hosting the given VodPlayFragment, whichever
 * button was pressed.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final VodPlayFragment fragment;

	FinishDialogListener(VodPlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			// getActivity() returns null once the fragment is detached, so finishing is skipped
			// then.
			if (fragment.getActivity() != null) {
				fragment.getActivity().finish();
			}
	}
}
