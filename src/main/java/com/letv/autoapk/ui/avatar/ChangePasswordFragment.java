/*
 * Change-password form with old, new and confirm fields. On a button click it checks the input
 * and, if the input passes, starts ChangePasswordTask. That task reads the account stored here to
 * add the user name to its request.
 */
package com.letv.autoapk.ui.avatar;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.net.UserInfo;

public class ChangePasswordFragment extends BaseFragment implements OnClickListener{

	private EditText oldPassword;
	private EditText newPassword;
	private EditText confirmPassword;
	/**
	 * Loaded in createContentView and possibly null; when it is null, the request carries no user
	 * name.
	 */
	UserInfo account;

	@Override
	protected void handleMessage(Message msg) {}

	@Override
	protected boolean hasContentView() {return true;}

	@Override
	protected View createView() {return createContentView();}

	@Override
	protected View createContentView() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		account = UserHelper.getUserInfo(activity);
		final View view = inflater.inflate(R.layout.fragment_change_password, null);
		setLeftIcon(R.drawable.background, activity.dpToPx(3.0F));
		setLeftListener(new ChangePasswordFinishCallback(this));
		setTitle("修改密码", getResources().getColor(R.color.white));
		oldPassword = (EditText) view.findViewById(R.id.et_old_password);
		newPassword = (EditText) view.findViewById(R.id.et_new_password);
		confirmPassword = (EditText) view.findViewById(R.id.et_confirm_password);
		view.findViewById(R.id.btn_change_password).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_change_password){
			// All three values are trimmed before they are checked and before they are submitted.
			String confirm = confirmPassword.getText().toString().trim();
			String newPsw = newPassword.getText().toString().trim();
			String oldPsw = oldPassword.getText().toString().trim();
			// Any empty field stops the submit with a single toast.
			if(TextUtils.isEmpty(confirm) || TextUtils.isEmpty(newPsw) || TextUtils.isEmpty(oldPsw)){
				activity.showToast("密码不能为空", Toast.LENGTH_LONG);
				return;
			}
			// Only the new and confirm fields are compared. The old password is passed to the
			// request without any local comparison.
			if(!newPsw.equals(confirm)){
				activity.showToast("您两次输入的密码不一致", Toast.LENGTH_LONG);
				return;
			}
			// This fragment serves both as the task's owner and as its parent fragment.
			new ChangePasswordTask(this, this, oldPsw, newPsw).prepare().start();
		} 
	}
}
