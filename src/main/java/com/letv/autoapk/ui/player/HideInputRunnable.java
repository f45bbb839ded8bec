/*
 * Runnable that makes the fragment's input field unfocusable by touch and clears its focus,
 * undoing what ShowInputRunnable sets.
 */
package com.letv.autoapk.ui.player;

class HideInputRunnable implements Runnable {

    final VodPlayFragment owner;

    HideInputRunnable(VodPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.inputField.setFocusableInTouchMode(false);
        owner.inputField.clearFocus();
    }
}
