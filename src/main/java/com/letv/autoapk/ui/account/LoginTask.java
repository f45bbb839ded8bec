/*
 * Runs a login in the background through the owning login fragment, then applies the outcome when
 * the result arrives. doBackground calls doLogin, which on result 0 reconciles local play records
 * with the account and uploads collections. onResult casts the Integer back, and handleResult
 * updates the fragment's current user and preferences, then either opens profile editing or
 * finishes the activity. Both steps read the first entry of the fragment's users list, so they
 * rely on that list holding the logged-in user after a result of 0.
 */
package com.letv.autoapk.ui.account;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.net.UserInfo;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.open.LoginParams;
import com.letv.autoapk.ui.avatar.EditProfileFragment;
import com.letv.autoapk.ui.collection.CollectionManager;
import com.letv.autoapk.ui.history.PlayHistoryManager;

import java.util.List;

class LoginTask extends AsyncLoadTask {
    final LoginParams params;
    final int mode;
    final LoginFragment loginFragment;

    LoginTask(LoginFragment loginFragment, Fragment fragment, LoginParams params, int mode) {
        super(fragment);
        this.loginFragment = loginFragment;
        this.params = params;
        this.mode = mode;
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
        // 0 means success; 1 changes nothing, with no toast and no flag update; any other code is
        // treated as failure.
        if (result == 0) {
            UserInfo user = (UserInfo) this.loginFragment.users.get(0);
            this.loginFragment.currentUser = user;
            this.loginFragment.refreshUi();
            MyApplication.getInstance().putBoolean("is_login_normal", false);
            // The avatar URL is cached under a key built from the user id, so each account keeps
            // its own entry.
            MyApplication.getInstance().putString("iconUrl" + user.getUserId(), user.getUserIcon());
            if (TextUtils.isEmpty(user.getNickname())) {
                // profile incomplete: open the user info page
                Intent intent = new Intent(this.loginFragment.activity.getApplicationContext(), DetailActivity.class);
                // DetailActivity learns which fragment to show from this class name, and the login
                // activity stays open in this branch.
                intent.putExtra("fragmentname", EditProfileFragment.class.getName());
                this.loginFragment.activity.startActivity(intent);
            } else {
                this.loginFragment.activity.showToast("登录成功", Toast.LENGTH_LONG);
                this.loginFragment.activity.finish();
            }
        } else if (result != 1) {
            this.loginFragment.activity.showToast("登录失败", Toast.LENGTH_LONG);
            // isLogin is cleared only here; doLogin has already set it true on success before this
            // runs.
            MyApplication.getInstance().putBoolean("isLogin", false);
        }
    }

    protected Integer doLogin() {
        // This is read before logging in, so it holds the earlier stored user id; null means there
        // was no earlier user.
        String previous = UserHelper.getUserId(this.loginFragment.activity);
        int result = this.loginFragment.login(this.params.openId, this.params.accessToken, Long.toString(this.params.expiresIn), this.params.nickName, this.loginFragment.users, this.mode, this.params.iconUrl);
        if (result == 0) {
            PlayedRecordDao dao = (PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName());
            // keep local play records only when the same user logs in again
            if (previous ==null || !previous.equals(((UserInfo) this.loginFragment.users.get(0)).getUserId())) {
                dao.deleleAll();
            } else {
                new PlayHistoryManager(this.loginFragment).uploadRecords(this.loginFragment.activity);
            }
            MyApplication.getInstance().putBoolean("isLogin", true);
            // The loaded records are saved in reverse list order, last element first, after the
            // local table was cleared or uploaded above.
            List<PlayRecordInfo> records = new PlayHistoryManager(this.loginFragment).loadRecords(this.loginFragment.activity);
            if (records != null) {
                for (int i = records.size() - 1; i >= 0; i--) {
                    dao.save(records.get(i));
                }
            }
            // Local collections are sent and then cleared on every successful login, whether or
            // not the user changed.
            new CollectionManager(this.loginFragment.activity).uploadThenClear();
        }
        return result;
    }
}
