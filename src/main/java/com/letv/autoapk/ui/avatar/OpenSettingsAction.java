/*
 * Title bar action for MineFragment that, when fired, passes the owner's activity to
 * SettingsLauncher.open; the owner is kept only for that activity.
 */
package com.letv.autoapk.ui.avatar;

import com.letv.autoapk.base.fragment.ActionListener;
import com.letv.autoapk.ui.search.SettingsLauncher;

/**
 * Right title action of MineFragment, next to the settings icon. It navigates with SettingsLauncher
 * from the owner's activity.
 */
class OpenSettingsAction implements ActionListener {
    final MineFragment owner;

    OpenSettingsAction(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        SettingsLauncher.open(owner.activity);
    }
}
