/*
 * Checks an SMS code in the background against the phone number held by the owner fragment. On
 * code 0 it swaps the owner for a SetNewPasswordFragment carrying the phone number and code; on
 * any other code it shows a toast.
 */
package com.letv.autoapk.ui.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks the SMS code with /checkVCode; on success the new-password step is pushed onto the back stack.
 */
class VerifyMobileCodeTask extends AsyncLoadTask {

    final MobileCodeFragment owner;
    final String code;

    VerifyMobileCodeTask(MobileCodeFragment owner, Fragment fragment, String code) {
        super(fragment);
        this.owner = owner;
        this.code = code;
    }

    @Override
    protected Object doBackground() {
        Map<String, String> params = new HashMap<String, String>();
        // owner.phone is read on the background thread when the request is built, so its value at
        // that moment is sent.
        params.put("phoneNumber", owner.phone);
        params.put("checkCode", code);
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        return new CheckCodeRequest(owner.activity).setParams(params).request(0);
    }

    @Override
    protected void onResult(Object result) {
        // Every nonzero code, whatever its cause, shows the same wrong-code toast and stops here.
        if ((Integer) result != 0) {
            owner.activity.showToast("验证码错误", Toast.LENGTH_SHORT);
            return;
        }
        Bundle args = new Bundle();
        args.putString("phoneNumber", owner.phone);
        args.putString("checkCode", code);
        SetNewPasswordFragment next = new SetNewPasswordFragment();
        next.setArguments(args);
        // The replacement goes into the owner's own container id, so the next fragment takes the
        // owner's place in the same layout.
        owner.getFragmentManager().beginTransaction().replace(owner.getId(), next)
                .addToBackStack(null).commit();
    }
}
