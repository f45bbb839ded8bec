/*
 * Walks the password reset flow from the login screen: an invalid phone number, a wrong code, a
 * too-short password, then a valid reset. It ends with a login through Ui using the new password,
 * and each rejection is checked by its toast text.
 */
package com.letv.autoapk.ui.account;

import static com.letv.autoapk.ui.account.Ui.click;
import static com.letv.autoapk.ui.account.Ui.type;
import static com.letv.autoapk.ui.account.Ui.waitFor;
import static com.letv.autoapk.ui.account.Ui.waitForToast;
import static org.junit.Assert.assertEquals;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

	@Test
	public void resetByCodeThenLoginWithTheNewPassword() {
		String phone = Ui.newUser("old111");
		ContainerActivity login = Ui.open(ContainerActivity.class, LoginFragment.class, null);
		click(login, R.id.tv_forget_pwd);
		ContainerActivity a = (ContainerActivity) Ui.follow(login);
		// Seven digits are rejected as a phone number.
		type(a, R.id.login_phone_edit, "2345678");
		click(a, R.id.account_send);
		waitForToast("请填写正确的手机号");

		type(a, R.id.login_phone_edit, phone);
		click(a, R.id.account_send);
		String code = Ui.sentCode(phone);
		// Picks a code that is guaranteed to differ from the one the server sent.
		type(a, R.id.account_code_edit, code.equals("0000") ? "1111" : "0000");
		click(a, R.id.account_code_next);
		waitForToast("验证码错误");

		type(a, R.id.account_code_edit, code);
		click(a, R.id.account_code_next);
		waitFor(() -> a.findViewById(R.id.et_password) != null);
		type(a, R.id.et_password, "123");
		click(a, R.id.button);
		waitForToast("密码须为6-16位字母或数字");
		type(a, R.id.et_password, "new222");
		click(a, R.id.button);
		waitFor(a::isFinishing);
		waitForToast("密码重置成功");

		// Ui.login returns the user id, which for these users is "t" followed by the phone number.
		assertEquals("t" + phone, Ui.login(phone, "new222"));
	}
}
