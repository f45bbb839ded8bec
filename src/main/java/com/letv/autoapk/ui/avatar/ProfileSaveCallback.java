/*
 * Handles the response of a profile save. On success it copies the owner's nickname, gender text
 * and birthday into the visible views. It then writes the gender code, nickname and birthday
 * timestamp into the stored UserInfo and saves it under "userinfo". It finishes the activity when
 * the nickname changed. Errors show an upload toast; cancel and finish do nothing.
 */
package com.letv.autoapk.ui.avatar;

import android.widget.Toast;

import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.net.UserInfo;
import com.letv.autoapk.utils.CacheUtils;

import org.xutils.common.Callback;

/**
 * Applies a successful profile update to the visible fields and the cached "userinfo" object.
 */
class ProfileSaveCallback implements Callback.CommonCallback<String> {
	final EditProfileFragment owner;

	ProfileSaveCallback(EditProfileFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		owner.activity.showToast("内容上传异常", Toast.LENGTH_SHORT);
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(String result) {
		updateUserInfo(result);
	}

	/**
	 * The result string is not read; every value comes from the owner's fields, so they must hold
	 * the new values before the save is sent.
	 */
	public void updateUserInfo(String result) {
		owner.nicknameView.setText(owner.nickname);

		owner.genderView.setText(owner.genderText);

		owner.birthdayView.setText(owner.birthdayValue);

		// UserHelper.getUserInfo supplies the user object that is changed and then saved back
		// through CacheUtils.
		UserInfo user = UserHelper.getUserInfo(owner.activity);
		// Throws NumberFormatException unless genderCode is a decimal integer. The text views have
		// already been updated by then.
		user.setGender(Integer.valueOf(owner.genderCode).intValue());
		user.setNickname(owner.nickname);
		user.setBirthday(owner.birthdayTimestamp);
		CacheUtils.save(owner.activity, "userinfo",
				user);
		// The activity closes only when the nickname was changed and the fragment is still
		// attached.
		if (owner.nicknameUnchanged
				|| owner.getActivity() == null) {
			return;
		}

		owner.getActivity().finish();
	}
}
