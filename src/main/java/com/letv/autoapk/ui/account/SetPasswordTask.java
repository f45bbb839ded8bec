/*
 * Sends the password reset request off the UI thread and handles the returned code. doBackground
 * puts the phone number, tenant id, user id, check code and new password into one parameter map
 * for PasswordResetRequest, and onResult receives the code when the task completes.
 */
package com.letv.autoapk.ui.account;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

class SetPasswordTask extends AsyncLoadTask{

	final SetNewPasswordFragment owner;
	final String password;

	SetPasswordTask(SetNewPasswordFragment snpf, Fragment parent, String password){
		super(parent);
		this.owner = snpf;
		this.password = password;
	}

	@Override
	protected void onResult(Object result) {
		// doBackground always returns the Integer from requestPasswordReset, so this cast holds.
		handleResult((Integer)result);
	}

	@Override
	protected Object doBackground() {
		return requestPasswordReset();
	}

	/**
	 * Only code 0 has an effect: a success toast, then the host activity finishes if the fragment
	 * is still attached. Every other code is ignored here.
	 */
	protected void handleResult(Integer result){
		if(result.intValue() == 0){
			owner.activity.showToast(owner.getResources().getString(R.string.reset_psw_succeed), Toast.LENGTH_SHORT);
			if(owner.getActivity() != null){
				owner.getActivity().finish();
			}
		} 
	}

	protected Integer requestPasswordReset(){
		PasswordResetRequest req = new PasswordResetRequest(owner.activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", owner.phoneNumber);
		params.put("tenantId", MyApplication.getInstance().getTenantId());
		params.put("userId", UserHelper.getUserId(owner.activity));
		params.put("checkcode", owner.checkCode);
		params.put("userPassword", password);
		return req.setParams(params).request(0);
	}
}
