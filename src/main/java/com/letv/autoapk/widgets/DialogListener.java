/*
 * Lets a dialog's owner react to its buttons through one method taking the button code.
 */
package com.letv.autoapk.widgets;

/** Told which dialog button was clicked (DialogInterface.BUTTON_*). */
public interface DialogListener {
	void onDialogClick(int which);
}
