/*
 * Registers a phone number with its SMS code and password, then logs in with the same phone and
 * password. doBackground sends a RegisterRequest and returns its code. onResult chains to a
 * RegisterLoginTask on code 0 and shows a toast for other failures.
 */
package com.letv.autoapk.ui.account;

import android.widget.Toast;

import com.letv.autoapk.base.net.UserInfo;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers the phone number through /mobileRegister, then logs in with the new account.
 */
class RegisterTask extends AsyncLoadTask {

    final RegisterFragment owner;
    final String phone;
    final String code;
    final String password;

    RegisterTask(RegisterFragment owner, String phone, String code, String password) {
        super(owner);
        this.owner = owner;
        this.phone = phone;
        this.code = code;
        this.password = password;
    }

    @Override
    protected Object doBackground() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", phone);
        params.put("checkCode", code);
        params.put("userPassword", password);
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        // The output list given here is not kept by the task, so nothing the registration response
        // holds is carried into the login step.
        return new RegisterRequest(owner.activity).setParams(params)
                .setOutputs(new ArrayList<UserInfo>()).request(1);
    }

    @Override
    protected void onResult(Object result) {
        if ((Integer) result == 0) {
            // owner serves both as the RegisterFragment and as the Fragment the login task is
            // bound to, and the task gets its own fresh output list.
            new RegisterLoginTask(owner, owner, owner.activity, new ArrayList<UserInfo>(), phone, password)
                    .prepare().start();
        } else if ((Integer) result != 1) {
            owner.activity.showToast("注册失败", Toast.LENGTH_SHORT);
        }
    }
}
