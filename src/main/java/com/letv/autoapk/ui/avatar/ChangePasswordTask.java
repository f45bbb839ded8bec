/*
 * Sends a change-password request off the UI thread and reports the outcome. The parameters
 * combine the user id, tenant id, both passwords and a fixed app key, plus the user name when the
 * fragment holds an account. The returned integer decides which toast is shown.
 */
package com.letv.autoapk.ui.avatar;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

class ChangePasswordTask extends AsyncLoadTask{

	final ChangePasswordFragment owner;
	final String oldPassword;
	final String newPassword;

	ChangePasswordTask(ChangePasswordFragment cpf, Fragment parent, String oldPassword, String newPassword){
		super(parent);
		this.owner = cpf;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	protected void onResult(Object result) {
		handleResult((Integer)result);
	}

	@Override
	protected Object doBackground() {
		return requestChangePassword();
	}

	/**
	 * Code 0 shows a success toast and finishes the activity. Code 1 shows nothing. Any other code
	 * shows a failure toast.
	 */
	protected void handleResult(Integer result){
		if(result.intValue() == 0){
			owner.activity.showToast("重置密码成功", Toast.LENGTH_SHORT);
			owner.getActivity().finish();
		} else if (result.intValue() != 1) {
			owner.activity.showToast("重置密码失败", Toast.LENGTH_SHORT);
		}
	}

	protected Integer requestChangePassword(){
		ChangePasswordRequest req = new ChangePasswordRequest(owner.activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", UserHelper.getUserId(owner.activity));
		params.put("tenantId", MyApplication.getInstance().getTenantId());
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
		params.put("app_key", "app_key");

		// owner.account is assigned in the fragment's createContentView.
		if(owner.account != null){
			params.put("username", owner.account.getUserName());
		}
		params.put("tenantId", MyApplication.getInstance().getTenantId());
		return req.setParams(params).request(0);
	}
}
