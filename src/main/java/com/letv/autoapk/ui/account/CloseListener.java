/*
 * Finish callback that closes the activity hosting the given nickname edit fragment when it fires.
 */
package com.letv.autoapk.ui.account;

import com.letv.autoapk.base.fragment.FinishCallback;

/**
 * 回调时关闭界面
 */
class CloseListener implements FinishCallback {

    final NicknameEditFragment owner;

    CloseListener(NicknameEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.getActivity().finish();
    }
}
