/*
 * Dialog listener that dismisses the fragment's input only when the click code is -2; any other
 * code does nothing.
 */
package com.letv.autoapk.ui.player;

import com.letv.autoapk.widgets.DialogListener;

class DialogActionListener implements DialogListener {

    final VodPlayFragment owner;

    DialogActionListener(VodPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogClick(int which) {
        if (which == -2) {
            owner.dismissInput();
        }
    }
}
