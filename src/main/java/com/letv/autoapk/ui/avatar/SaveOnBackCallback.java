/*
 * Runs when the edit profile screen finishes and decides whether to save the nickname or just
 * close. It sets owner.nicknameUnchanged, which ProfileSaveCallback reads after a successful save
 * to decide whether to finish the activity.
 */
package com.letv.autoapk.ui.avatar;

import com.letv.autoapk.base.fragment.FinishCallback;

/**
 * 保存按钮监听
 * 
 *
 */
class SaveOnBackCallback implements FinishCallback {

    final EditProfileFragment owner;

    SaveOnBackCallback(EditProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        // With no loaded user or nickname view, the back button just closes the screen.
        if (owner.user == null || owner.nicknameView == null) {
            owner.getActivity().finish();
        }
        else {
            // The flag is true when the trimmed text equals the stored nickname. Only a different
            // nickname is written and saved; otherwise the screen closes.
            owner.nicknameUnchanged = owner.user.getNickname().equals(
                    owner.nicknameView.getText().toString().trim());
            // A null stored nickname would already have thrown NullPointerException in the
            // comparison above.
            if (!owner.nicknameUnchanged) {
                owner.user.setNickname(owner.nicknameView.getText().toString().trim());
                // This branch does not finish the activity itself.
                owner.saveProfile();
            }
            else {
                owner.getActivity().finish();
            }
        }
    }
}
