/*
 * Sends a PasswordResetCheckRequest for one phone number in the background and, when the code is
 * 0, posts an empty message 0 to the MobileCodeFragment's handler. The Fragment passed to the
 * superclass and codeFragment are separate parameters. codeFragment supplies the activity for the
 * request and the handler for the result.
 */
package com.letv.autoapk.ui.account;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests an SMS code for one phone number. On success it starts the fragment's resend countdown
 * through its handler.
 */
class SendResetCodeTask extends AsyncLoadTask {
    final MobileCodeFragment codeFragment;
    final String phone;
    SendResetCodeTask(MobileCodeFragment codeFragment, Fragment fragment, String phone) {
        super(fragment);
        this.codeFragment = codeFragment;
        this.phone = phone;
    }
    @Override
    protected void onResult(Object result) {
        // A null result throws NullPointerException when handleResult unboxes it.
        handleResult((Integer) result);
    }
    @Override
    protected Object doBackground() {
        return sendCode();
    }
    // a successful request starts the resend countdown
    protected void handleResult(Integer result) {
        // Only result 0 starts the countdown; any other code leaves the send button clickable.
        if (result == 0) {
            this.codeFragment.getHandler().sendEmptyMessage(0);
        }
    }
    /**
     * Runs on the background thread through doBackground and sends the phone number, the tenant id
     * and the stored user id, with no outputs.
     */
    protected Integer sendCode() {
        PasswordResetCheckRequest sendCodeRequest = new PasswordResetCheckRequest(this.codeFragment.activity);
        Map<String, String> params = new HashMap();
        params.put("phoneNumber", this.phone);
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        // The user id is read from the stored user for the fragment's activity at send time, not
        // when the task is built.
        params.put("userId", UserHelper.getUserId(this.codeFragment.activity));
        return sendCodeRequest.setParams(params).request(0);
    }

}
