/*
 * Background task that asks the server to send a verification code to a phone number for the
 * register fragment. sendCode runs in doBackground, and its Integer outcome reaches handleResult
 * through onResult.
 */
package com.letv.autoapk.ui.account;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.utils.ConnectionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步任务，请求发送验证码
 */
class SendCodeTask extends AsyncLoadTask {

    final RegisterFragment owner;
    final String phone;

    SendCodeTask(RegisterFragment owner, Fragment fragment, String phone) {
        super(fragment);
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    protected void onResult(Object data) {
        handleResult((Integer) data);
    }

    @Override
    protected Object doBackground() {
        return sendCode();
    }

    protected void handleResult(Integer code) {
        if (code == 0) {
            // Message 0 goes to the fragment's handler only on success; any other code is dropped
            // without a toast.
            owner.getHandler().sendEmptyMessage(0);
            owner.activity.showToast("验证码请求成功", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Builds the send-code request from phone, tenant and country code; the Integer returned by
     * request(0) is handed to onResult unchanged.
     */
    protected Integer sendCode() {
        SendMobileCodeRequest request = new SendMobileCodeRequest(owner.activity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", phone);
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        // The country code is read from the fragment's activity, while the request itself uses
        // owner.activity as its context.
        params.put("country_code", ConnectionUtils.getCountryCode(owner.getActivity()));
        return request.setParams(params).request(0);
    }
}
