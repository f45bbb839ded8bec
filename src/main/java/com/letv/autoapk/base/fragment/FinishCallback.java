/*
 * Set through BaseFragment.setLeftListener; called once per click on the left area.
 */
package com.letv.autoapk.base.fragment;

/** Click on the title bar's left button. */
public interface FinishCallback {
	void onFinish();
}
