/*
 * Skips the header entirely, so title-bar setters find no views here; BaseActivity relays message
 * 0x16 to fragments of this type.
 */
package com.letv.autoapk.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A BaseFragment without title bar or load state: its view is createView() alone. */
public abstract class FragmentMessenger extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return rootView = createView();
	}
}
