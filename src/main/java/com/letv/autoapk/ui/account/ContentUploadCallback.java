package com.letv.autoapk.ui.account;

import android.widget.Toast;

import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.net.UserInfo;
import com.letv.autoapk.utils.CacheUtils;

import org.xutils.common.Callback;

/**
 * 用户信息上传回调
 */
class ContentUploadCallback implements Callback.CommonCallback {

    final UserInfoFragment owner;

    ContentUploadCallback(UserInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        saveUserInfo((String) o);
    }

    /**
     * 更新用户名称，保存用户名称基性别信息，更新成功
     */
    public void saveUserInfo(String requestBody) {
        // The screen's views are refreshed from the fragment fields before the cache is written.
        owner.usernameView.setText(owner.username);
        owner.nicknameView.setText(owner.nickname);
        owner.lastNameView.setText(owner.lastName);
        UserInfo userInfo = UserHelper.getUserInfo(owner.activity);
        // With no cached UserInfo a fresh one is created, so it holds only sex, username and
        // birthday.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setGender(Integer.valueOf(owner.sex).intValue());
        userInfo.setUserName(owner.username);
        userInfo.setBirthday(owner.birthday);
        CacheUtils.save(owner.activity, "userinfo", userInfo);
        owner.getActivity().finish();
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        owner.activity.showToast("内容上传异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
