/*
 * Logs in with a username and password in the background. doBackground sends a MobileLoginRequest.
 * On success it marks the app logged in, applies the user to the LoginFragment, reconciles local
 * play history and uploads then clears collections. onResult then shows a toast and, on code 0,
 * closes the login screen. The request fills the shared users list, and its first element is taken
 * as the signed-in user.
 */
package com.letv.autoapk.ui.account;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.net.UserInfo;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.ui.collection.CollectionManager;
import com.letv.autoapk.ui.history.PlayHistoryManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PasswordLoginTask extends AsyncLoadTask {
    final String username;
    final String password;
    final List users;
    final BaseActivity activity;
    final LoginFragment loginFragment;
    private PlayedRecordDao dao;
    private List<PlayRecordInfo> records;

    PasswordLoginTask(LoginFragment loginFragment, Fragment fragment, BaseActivity activity, String username, String password, List users) {
        super(fragment);
        this.loginFragment = loginFragment;
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.users = users;
    }

    @Override
    protected void onResult(Object result) {
        handleResult((Integer) result);
    }

    @Override
    protected Object doBackground() {
        return doLogin();
    }

    protected void handleResult(Integer result) {
        // A zero code from the request means success; any other value shows the failure toast and
        // keeps the screen open.
        if (result == 0) {
            this.activity.showToast("登录成功", Toast.LENGTH_LONG);
            this.loginFragment.getActivity().finish();
        } else {
            this.activity.showToast("登录失败，请检查用户名和密码", Toast.LENGTH_LONG);
        }
    }

    protected Integer doLogin() {
        MobileLoginRequest request = new MobileLoginRequest(this.activity);
        Map<String, String> params = new HashMap();
        params.put("username", this.username);
        params.put("userPassword", this.password);
        params.put("name_type", "2");
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("version", "2");
        int ret = request.setParams(params).setOutputs(new Object[]{this.users}).request(1);
        if (ret == 0) {
            // The stored user id is read before applyUser so it can be compared with the newly
            // logged-in user.
            String previous = UserHelper.getUserId(this.loginFragment.activity);
            MyApplication.getInstance().putBoolean("isLogin", true);
            // This is the entry parse just added, provided the list was passed in empty.
            UserInfo user = (UserInfo) this.users.get(0);
            this.loginFragment.applyUser(this.activity, user);
            this.dao = (PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName());
            // When no user was stored before, or a different user logs in, local play records are
            // wiped; for the same user, local records are uploaded first instead.
            if (previous == null || !previous.equals(user.getUserId())) {
                this.dao.deleleAll();
            } else {
                new PlayHistoryManager(this.loginFragment).uploadRecords(this.loginFragment.activity);
            }
            this.records = new PlayHistoryManager(this.loginFragment).loadRecords(this.loginFragment.activity);
            if (this.records != null) {
                // Saves in reverse, so a list of three records is saved as index 2, then 1, then
                // 0.
                for (int i = this.records.size() - 1; i >= 0; i--) {
                    this.dao.save(this.records.get(i));
                }
            }
            // The icon URL key includes the user id, so each account keeps its own stored icon.
            MyApplication.getInstance().putString("iconUrl" + user.getUserId(), user.getUserIcon());
            MyApplication.getInstance().putBoolean("is_login_normal", true);
            new CollectionManager(this.loginFragment.activity).uploadThenClear();
        }
        return ret;
    }
}
