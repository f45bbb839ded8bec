/*
 * Finish callback that closes the activity hosting the given MobileCodeFragment when it is
 * invoked.
 */
package com.letv.autoapk.ui.account;

import com.letv.autoapk.base.fragment.FinishCallback;

class MobileCodeFinishCallback implements FinishCallback {
    final MobileCodeFragment fragment;
    MobileCodeFinishCallback(MobileCodeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onFinish() {
        // getActivity() returns null after the fragment detaches, so this must be called while it
        // is still attached.
        this.fragment.getActivity().finish();
    }
}
