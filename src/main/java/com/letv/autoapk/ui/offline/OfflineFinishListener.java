/*
 * Closes the album detail fragment's host activity when the finish callback fires.
 */
package com.letv.autoapk.ui.offline;

import com.letv.autoapk.base.fragment.FinishCallback;

class OfflineFinishListener implements FinishCallback {
    final AlbumDetailFragment fragment;

    OfflineFinishListener(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        this.fragment.getActivity().finish();
    }
}
