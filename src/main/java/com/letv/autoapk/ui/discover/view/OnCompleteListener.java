/*
 * Callback with no arguments; its onComplete is called to signal that some work has finished.
 */
package com.letv.autoapk.ui.discover.view;

public interface OnCompleteListener {
    public void onComplete();
}
