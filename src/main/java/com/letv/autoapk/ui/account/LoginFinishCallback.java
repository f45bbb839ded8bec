/*
 * Finish callback that closes the activity hosting the given LoginFragment when it is invoked.
 */
package com.letv.autoapk.ui.account;

import com.letv.autoapk.base.fragment.FinishCallback;

class LoginFinishCallback implements FinishCallback {
    final LoginFragment fragment;

    LoginFinishCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // getActivity() returns null once the fragment is detached, so this must run while it is
        // attached.
        this.fragment.getActivity().finish();
    }
}
