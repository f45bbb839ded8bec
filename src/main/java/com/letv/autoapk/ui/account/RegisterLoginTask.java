/*
 * Logs in on a background thread with a username and password and, when the server answers with
 * code 0, records the login, saves the user and opens the profile editor. doBackground calls
 * requestLogin, which sends a MobileLoginRequest and returns its code. onResult passes that code
 * to handleLoginResult. The list given to the constructor is the request's output and is later
 * read by handleLoginResult, so both steps must see the same list object.
 */
package com.letv.autoapk.ui.account;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.net.UserInfo;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.avatar.EditProfileFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 异步任务，登录请求
 */
class RegisterLoginTask extends AsyncLoadTask {

    final RegisterFragment owner;
    final String username;
    final String password;
    final BaseActivity activity;
    /**
     * Supplied by the caller; RegisterTask passes a new, empty ArrayList each time it starts this
     * task.
     */
    final List list;

    RegisterLoginTask(RegisterFragment owner, Fragment fragment, BaseActivity activity, List list,
            String username, String password) {
        super(fragment);
        this.owner = owner;
        this.activity = activity;
        this.list = list;
        this.username = username;
        this.password = password;
    }

    @Override
    protected void onResult(Object data) {
        handleLoginResult((Integer) data);
    }

    @Override
    protected Object doBackground() {
        return requestLogin();
    }

    /**
     * Runs on success only. It reads index 0 of the same list that requestLogin handed to the
     * request as vars, so that list must hold a UserInfo by then; an empty list throws
     * IndexOutOfBoundsException.
     */
    protected void handleLoginResult(Integer code) {
        // The code is unboxed here, so a null result throws NullPointerException; any nonzero code
        // does nothing and shows no message from this task.
        if (code == 0) {
            MyApplication.getInstance().putBoolean("isLogin", true);
            owner.saveUserInfo(activity, (UserInfo) list.get(0));
            // The intent is built from the application context of the owner's activity and names
            // EditProfileFragment in the "fragmentname" extra for DetailActivity.
            Intent intent = new Intent(owner.activity.getApplicationContext(), DetailActivity.class);
            intent.putExtra("fragmentname", EditProfileFragment.class.getName());
            MyApplication.getInstance().putBoolean("is_login_normal", true);
            // The login screen's activity is finished before the user info screen starts, so Back
            // does not return to the login form.
            owner.getActivity().finish();
            owner.startActivity(intent);
        }
    }

    /**
     * Called from doBackground, so the request blocks a worker thread and never the UI thread; the
     * returned Integer is whatever request(1) reports.
     */
    protected Integer requestLogin() {
        MobileLoginRequest request = new MobileLoginRequest(activity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("userPassword", password);
        params.put("name_type", "2");
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("version", "2");
        // list goes to the request as its only var; handleLoginResult later casts its first
        // element to UserInfo.
        return request.setParams(params).setOutputs(new Object[]{list}).request(1);
    }
}
