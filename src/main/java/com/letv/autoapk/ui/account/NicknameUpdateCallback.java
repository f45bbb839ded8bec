/*
 * An xUtils callback for one nickname change. On success it rewrites the cached UserInfo with the
 * owner's current sex and birthday plus the new nickname, then finishes the activity if the
 * fragment is still attached.
 */
package com.letv.autoapk.ui.account;

import android.widget.Toast;

import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.net.UserInfo;
import com.letv.autoapk.utils.CacheUtils;

import org.xutils.common.Callback;

/**
 * 用户名修改
 */
class NicknameUpdateCallback implements Callback.CommonCallback<String> {

    final NicknameEditFragment owner;
    /**
     * Fixed at construction; saveUserInfo writes this value, not anything read later.
     */
    final String nickname;

    NicknameUpdateCallback(NicknameEditFragment owner, String nickname) {
        this.owner = owner;
        this.nickname = nickname;
    }

    @Override
    public void onSuccess(String o) {
        saveUserInfo(o);
    }

    /**
     * 更新用户名称，保存用户名称基性别信息，更新成功
     */
    public void saveUserInfo(String requestBody) {

        // The saved object is the one read from UserHelper, so fields other than gender, nickname
        // and birthday keep their cached values.
        UserInfo userInfo = UserHelper.getUserInfo(owner.activity);
        userInfo.setGender(Integer.valueOf(owner.sex).intValue());
        userInfo.setNickname(nickname);
        userInfo.setBirthday(owner.birthday);
        CacheUtils.save(owner.activity, "userinfo", userInfo);

        // The reply can arrive after the fragment has detached. The cache is still saved then, but
        // there is no activity to finish.
        if (owner.getActivity() != null) {
            owner.getActivity().finish();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // Error and cancel show the same toast and leave the cache untouched.
        owner.activity.showToast("用户名修改失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        owner.activity.showToast("用户名修改失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinished() {

    }
}
