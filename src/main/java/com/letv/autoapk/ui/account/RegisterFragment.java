/*
 * Drives registration. Every tap except the agreement link first needs a valid mobile number. Then
 * the send view starts SendCodeTask, and the submit view checks code and password before calling
 * showConfirm. What-0 messages on the fragment's handler run the resend countdown, one tick per
 * second. showConfirm starts RegisterTask when the agreement box is ticked and otherwise asks in a
 * dialog kept in the dialog field.
 */
package com.letv.autoapk.ui.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.net.UserInfo;

/**
 * Registration by mobile number: SMS code with a resend countdown, password, service agreement.
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener {
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	private TextView sendView;
	CheckBox agreementCheckBox;
	AlertDialog dialog;
	/**
	 * Seconds left before a resend is allowed; set back to 60 once the countdown ends.
	 */
	private int countdown = 60;

	@Override
	protected void handleMessage(Message msg) {
		if (msg.what == 0) {
			// The decrement comes first, so from 60 the ticks show 59 down to 0, and the 61st tick
			// (countdown -1) re-enables the view.
			countdown--;
			if (countdown >= 0) {
				sendView.setEnabled(false);
				sendView.setText(countdown + getResources().getString(R.string.account_countdown));
				// Each tick posts the next, so the loop runs until countdown drops below zero or
				// the messages are removed.
				getHandler().sendEmptyMessageDelayed(0, 1000);
			} else {
				sendView.setEnabled(true);
				sendView.setText(R.string.account_resend);
				countdown = 60;
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Removes pending ticks so none runs against sendView after the view is gone.
		getHandler().removeMessages(0);
		super.onDestroyView();
	}

	@Override
	protected boolean hasContentView() {
		return true;
	}

	@Override
	protected View createContentView() {
		View root = View.inflate(activity, R.layout.fragment_register, null);
		setTitle("注册", getResources().getColor(R.color.white));
		setLeftIcon(R.drawable.background, activity.dpToPx(3.0F));
		setLeftListener(new BackOrFinishListener(this));
		phoneEdit = (EditText) root.findViewById(R.id.register_phone);
		codeEdit = (EditText) root.findViewById(R.id.register_code);
		passwordEdit = (EditText) root.findViewById(R.id.register_password);
		sendView = (TextView) root.findViewById(R.id.register_send);
		agreementCheckBox = (CheckBox) root.findViewById(R.id.register_agreement);
		sendView.setOnClickListener(this);
		root.findViewById(R.id.tv_server_protocol).setOnClickListener(this);
		root.findViewById(R.id.register_submit).setOnClickListener(this);
		return root;
	}

	@Override
	public void onClick(View v) {
		String phone = phoneEdit.getText().toString().trim();
		if (v.getId() == R.id.tv_server_protocol) {
			Intent intent = new Intent(activity, ContainerActivity.class);
			intent.putExtra("fragmentname", ServiceAgreementFragment.class.getName());
			startActivity(intent);
			return;
		}
		// Requires 11 digits starting 13, 14, 15, 17 or 18: "13912345678" passes, while
		// "16012345678" and "1391234567" fail.
		if (!phone.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$")) {
			activity.showToast("请填写正确的手机号", Toast.LENGTH_SHORT);
		} else if (v.getId() == R.id.register_send) {
			new SendCodeTask(this, this, phone).prepare().start();
		} else if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
			activity.showToast("验证码不能为空", Toast.LENGTH_SHORT);
		} else if (!UserHelper.isValidPassword(passwordEdit.getText().toString().trim())) {
			activity.showToast(getResources().getString(R.string.password_cannot_empty), Toast.LENGTH_SHORT);
		} else {
			// Passes the dialog currently in the field so showConfirm can dismiss it before
			// showing a new one.
			showConfirm(dialog, phone, codeEdit.getText().toString().trim());
		}
	}

	/** Registers once the agreement is ticked; otherwise asks to accept it first. */
	void showConfirm(AlertDialog shown, String phone, String code) {
		if (shown != null) {
			shown.dismiss();
		}
		if (agreementCheckBox.isChecked()) {
			// The password is read from the field again here rather than passed in.
			new RegisterTask(this, phone, code, passwordEdit.getText().toString().trim()).prepare().start();
		} else {
			// The new dialog replaces the field, so the next showConfirm(dialog, …) dismisses it.
			dialog = new AlertDialog.Builder(activity).setMessage("注册需同意服务协议，是否同意？")
					.setPositiveButton("同意", new ConfirmDialogListener(this, phone, code))
					.setNegativeButton("取消", new NoopDialogClickListener(this)).show();
		}
	}

	void saveUserInfo(BaseActivity activity, UserInfo user) {
		UserHelper.saveUserInfo(activity, user);
	}
}
