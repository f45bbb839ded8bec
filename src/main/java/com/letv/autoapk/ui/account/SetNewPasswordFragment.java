/*
 * Final step of a password reset. The user enters a new password, which is checked locally and
 * then sent by SetPasswordTask together with the phone number and check code taken from the
 * fragment arguments. The back icon pops the back stack.
 */
package com.letv.autoapk.ui.account;

import android.os.Bundle;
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
import com.letv.autoapk.utils.ConnectionUtils;

public class SetNewPasswordFragment extends BaseFragment implements OnClickListener{

	private EditText passwordInput;
	/**
	 * Read in onCreate and read again by SetPasswordTask when it builds its request parameters.
	 */
	String phoneNumber;
	String checkCode;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments to be set; without them getArguments returns null and this line
		// throws.
		phoneNumber = getArguments().getString("phoneNumber");
		checkCode = getArguments().getString("checkCode");
	}

	@Override
	protected void handleMessage(Message msg) {
	}


	@Override
	protected boolean hasContentView() {
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected View createContentView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.fragment_set_new_password, null);
		setLeftIcon(R.drawable.background, activity.dpToPx(3.0F));
		setLeftListener(new PopBackStackCallback(this));
		setTitle("设置新密码",getResources().getColor(R.color.white));
		passwordInput = (EditText) view.findViewById(R.id.et_password);
		view.findViewById(R.id.button).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button) {
			// Trimmed, so surrounding spaces are neither validated nor sent.
			String password = passwordInput.getText().toString().trim();

			// An empty password and an invalid one get the same toast; UserHelper.isValidPassword
			// decides what counts as valid.
			if (TextUtils.isEmpty(password) || !UserHelper.isValidPassword(password)) {
				activity.showToast(getResources().getString(R.string.password_cannot_empty), Toast.LENGTH_SHORT);
				return;
			}			
			ConnectionUtils.hideKeyboard(activity, v);
			submitPassword(password);
		}
	}

	private void submitPassword(String password){
		// This fragment serves both as the owner that supplies the phone number and check code and
		// as the parent fragment handed to AsyncLoadTask.
		new SetPasswordTask(this, this, password).prepare().start();
	}
}
