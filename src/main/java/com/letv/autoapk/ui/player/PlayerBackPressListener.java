/*
 * Takes the back press while the menu container is shown, posting message 18 to close the menu and
 * bring back the touch layer; otherwise it returns false so the activity handles back itself.
 */
package com.letv.autoapk.ui.player;

import com.letv.autoapk.base.activity.BackPressListener;

class PlayerBackPressListener implements BackPressListener {
    final PlayVideoFragment fragment;

    PlayerBackPressListener(PlayVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onBackPressed() {
        boolean result = false;

        if (fragment.controlContainer != null && fragment.controlContainer.isShown()) {
            fragment.getHandler().sendEmptyMessage(18);
            result = true;
        }

        return result;
    }
}
