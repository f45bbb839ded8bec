/*
 * Builds the login screen and routes each tap. The login button checks both fields and starts
 * PasswordLoginTask, forgot-password opens MobileCodeFragment inside ContainerActivity, and
 * register swaps in RegisterFragment. The three platform icons start LoginTask with a mode number.
 * login sends the third-party account to /openLogin and stores the user only when the result is 0.
 * users is the list handed to PasswordLoginTask, and refreshUi reads currentUser, which must be
 * set first.
 */
package com.letv.autoapk.ui.account;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.net.UserInfo;
import com.letv.autoapk.context.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.signin.SignInStandIn;

/**
 * Login by username and password or by a third-party account; links to register and forgot password.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Cleared before each password login so an earlier result cannot be read as the new one.
	 */
	List users = new ArrayList();
	UserInfo currentUser;
	private EditText usernameEdit;
	private EditText passwordEdit;

	@Override
	protected void handleMessage(Message msg) {
	}

	@Override
	protected boolean hasContentView() {
		return true;
	}

	@Override
	protected View createContentView() {
		View root = View.inflate(activity, R.layout.fragment_login, null);
		setTitle("登录", getResources().getColor(R.color.white));
		setLeftIcon(R.drawable.background, activity.dpToPx(3.0F));
		setLeftListener(new LoginFinishCallback(this));
		usernameEdit = (EditText) root.findViewById(R.id.et_username);
		passwordEdit = (EditText) root.findViewById(R.id.et_password);
		int[] clickable = {R.id.btn_login, R.id.tv_forget_pwd, R.id.tv_register, R.id.iv_login_qq,
				R.id.iv_login_sina, R.id.iv_login_weixin};
		for (int id : clickable) {
			root.findViewById(id).setOnClickListener(this);
		}
		return root;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login: {
				String username = usernameEdit.getText().toString().trim();
				String password = passwordEdit.getText().toString().trim();
				// Both fields are trimmed first, so input of only spaces counts as empty.
				if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
					activity.showToast("用户名和密码不能为空", Toast.LENGTH_SHORT);
					return;
				}
				users.clear();
				new PasswordLoginTask(this, this, activity, username, password, users).prepare().start();
				break;
			}
			case R.id.tv_forget_pwd: {
				Intent intent = new Intent(activity, ContainerActivity.class);
				intent.putExtra("fragmentname", MobileCodeFragment.class.getName());
				startActivity(intent);
				break;
			}
			case R.id.tv_register:
				// addToBackStack lets Back return to this login screen instead of leaving it.
				getFragmentManager().beginTransaction().replace(getId(), new RegisterFragment())
						.addToBackStack(null).commit();
				break;
			default:
				// Mode 1 is sina and 2 is qq. Every other id that reaches here gets 3, and among
				// the registered views that is only the weixin icon.
				signIn(v.getId() == R.id.iv_login_sina ? 1 : v.getId() == R.id.iv_login_qq ? 2 : 3);
		}
	}

	private void signIn(int mode) {
		new LoginTask(this, this, SignInStandIn.signIn(activity, mode), mode).prepare().start();
	}

	void refreshUi() {
		// Throws NullPointerException if currentUser has not been set.
		usernameEdit.setText(currentUser.getNickname());
	}

	/** Logs in with a third-party account through /openLogin; on 0 the user is in users[0] and stored. */
	int login(String openId, String accessToken, String expiresIn, String nickName, List users, int mode,
			String iconUrl) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("openId", openId);
		params.put("accessToken", accessToken);
		params.put("expiresIn", expiresIn);
		params.put("nickName", nickName);
		params.put("iconUrl", iconUrl);
		params.put("mode", String.valueOf(mode));
		params.put("tenantId", MyApplication.getInstance().getTenantId());
		// Cleared so that on 0, users.get(0) is this reply's user rather than one left from an
		// earlier call.
		users.clear();
		int ret = new OpenLoginRequest(activity).setParams(params).setOutputs(users).request(1);
		// Only a 0 result saves the user; any other code is returned without touching stored user
		// info.
		if (ret == 0) {
			applyUser(activity, (UserInfo) users.get(0));
		}
		return ret;
	}

	void applyUser(BaseActivity activity, UserInfo user) {
		UserHelper.saveUserInfo(activity, user);
	}
}
