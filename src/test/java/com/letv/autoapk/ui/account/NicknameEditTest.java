/*
 * Opens NicknameEditFragment with extras for sex, birthday and the previous name, and checks that
 * the field is prefilled. It then tries a blank name, a seventeen-character name and a valid one.
 * It checks the toasts, then the nickname saved locally and on the stub server.
 */
package com.letv.autoapk.ui.account;

import static com.letv.autoapk.ui.account.Ui.click;
import static com.letv.autoapk.ui.account.Ui.type;
import static com.letv.autoapk.ui.account.Ui.waitFor;
import static com.letv.autoapk.ui.account.Ui.waitForToast;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.letv.autoapk.R;
import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.net.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NicknameEditTest {

	@Test
	public void editNickname() {
		String userId = Ui.login(Ui.newUser("nick11"), "nick11");
		Bundle extras = new Bundle();
		extras.putString("sex", "1");
		extras.putLong("birthday", 631152000L);
		extras.putString("lastName", "旧名");
		DetailActivity a = Ui.open(DetailActivity.class, NicknameEditFragment.class, extras);
		assertEquals("旧名", Ui.text(a, R.id.edit_nickname));
		// A lone space is rejected as an empty nickname.
		type(a, R.id.edit_nickname, " ");
		click(a, R.id.btn_finish);
		waitForToast("昵称不能为空");
		type(a, R.id.edit_nickname, "一二三四五六七八九十一二三四五六七");
		click(a, R.id.btn_finish);
		waitForToast("昵称过长或含有非法字符");

		type(a, R.id.edit_nickname, "新昵称");
		click(a, R.id.btn_finish);
		waitFor(a::isFinishing);
		assertEquals("新昵称", UserHelper.getUserInfo(a).getNickname());
		assertEquals("新昵称", TestServer.server().users.get(userId).nickName);
		// The sex extra "1" reaches the server as gender 1, so saving the nickname also sends the
		// profile fields passed in.
		assertEquals(1, TestServer.server().users.get(userId).gender);
	}
}
