/*
 * Routes messages to the album detail fragment: message code 111 reloads its list, and any other
 * code is dropped.
 */
package com.letv.autoapk.ui.offline;

import android.os.Handler;
import android.os.Message;

class OfflineHandler extends Handler {
    final AlbumDetailFragment fragment;

    OfflineHandler(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 111:
                // Reload the offline list
                this.fragment.refreshList();
                return;
            default:
                return;
        }
    }
}
