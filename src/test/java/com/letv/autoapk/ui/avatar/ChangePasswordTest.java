/*
 * Checks the change-password screen against TestServer for a freshly created and logged-in user.
 * It submits empty, mismatched, wrong-old and valid entries in turn, expecting a toast for each
 * refusal. After the last one it expects the activity to finish and the server to hold the new
 * password. fill overwrites all three fields before every press, so each attempt stands on its
 * own.
 */
package com.letv.autoapk.ui.avatar;

import static com.letv.autoapk.ui.account.Ui.click;
import static com.letv.autoapk.ui.account.Ui.type;
import static com.letv.autoapk.ui.account.Ui.waitFor;
import static com.letv.autoapk.ui.account.Ui.waitForToast;
import static org.junit.Assert.assertEquals;

import com.letv.autoapk.R;
import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.ui.account.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	void fill(DetailActivity a, String old, String fresh, String confirm) {
		type(a, R.id.et_old_password, old);
		type(a, R.id.et_new_password, fresh);
		type(a, R.id.et_confirm_password, confirm);
		click(a, R.id.btn_change_password);
	}

	@Test
	public void changePassword() {
		String userId = Ui.login(Ui.newUser("pw1111"), "pw1111");
		DetailActivity a = Ui.open(DetailActivity.class, ChangePasswordFragment.class, null);
		fill(a, "pw1111", "", "");
		waitForToast("密码不能为空");
		fill(a, "pw1111", "pw2222", "pw3333");
		waitForToast("您两次输入的密码不一致");
		// The new entries match and only the old password differs from the account's, so this
		// failure toast comes after the form's own checks have passed.
		fill(a, "nope11", "pw2222", "pw2222");
		waitForToast("重置密码失败");
		fill(a, "pw1111", "pw2222", "pw2222");
		waitFor(a::isFinishing);
		assertEquals("pw2222", TestServer.server().users.get(userId).password);
	}
}
