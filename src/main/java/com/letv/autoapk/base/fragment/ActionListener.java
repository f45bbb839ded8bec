/*
 * Set through BaseFragment.setRightListener; called once per click on the UI thread.
 */
package com.letv.autoapk.base.fragment;

/** Click on the title bar's right side. */
public interface ActionListener {
	void onAction();
}
