/*
 * Dialog fragments with no title bar, a theme from getThemeId (0 keeps the default) and a layout
 * inflated in onCreateView. initView is deferred to onActivityCreated and gets that same root,
 * which findView also searches.
 */
package com.letv.autoapk.base.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A dialog fragment built from getLayoutId(); initView runs once its window exists. */
public abstract class BaseDialog extends DialogFragment {

	private View root;

	public static void show(FragmentManager fm, BaseDialog dialog) {
		// Tags the dialog with its class name, so every dialog of one class gets the same tag in
		// the manager.
		dialog.show(fm, dialog.getClass().getName());
	}

	public abstract int getLayoutId();

	protected abstract void initView(View root, Bundle savedInstanceState);

	public int getThemeId() {
		return 0;
	}

	/**
	 * Valid only after onCreateView has run; before that root is null.
	 */
	public View findView(int id) {
		return root.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, getThemeId());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return root = inflater.inflate(getLayoutId(), container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView(root, savedInstanceState);
	}
}
