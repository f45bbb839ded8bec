/*
 * Covers the login screen against the stub server. It tries password login with empty and wrong
 * credentials, then QQ login, which creates a user and finishes. When the server-side nickname is
 * empty, QQ login opens the profile editor instead. It also checks how logging in clears or
 * restores local play records and favourites.
 */
package com.letv.autoapk.ui.account;

import static com.letv.autoapk.ui.account.Ui.click;
import static com.letv.autoapk.ui.account.Ui.type;
import static com.letv.autoapk.ui.account.Ui.waitFor;
import static com.letv.autoapk.ui.account.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.letv.autoapk.R;
import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.CollectionRecordDao;
import com.letv.autoapk.dao.CollectionRecordInfo;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.ui.avatar.EditProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void passwordLogin() {
		String phone = Ui.newUser("abc123");
		ContainerActivity a = Ui.open(ContainerActivity.class, LoginFragment.class, null);
		click(a, R.id.btn_login);
		waitForToast("用户名和密码不能为空");
		type(a, R.id.et_username, phone);
		type(a, R.id.et_password, "wrong1");
		click(a, R.id.btn_login);
		waitForToast("登录失败，请检查用户名和密码");
		// A failed login stores no user id and keeps the screen open.
		assertNull(UserHelper.getUserId(a));
		assertFalse(a.isFinishing());

		type(a, R.id.et_password, "abc123");
		click(a, R.id.btn_login);
		waitFor(a::isFinishing);
		assertEquals("t" + phone, UserHelper.getUserId(a));
		assertTrue(MyApplication.getInstance().isLoggedIn());
		// is_login_normal is true after a password login and false after the QQ login below.
		assertTrue(MyApplication.getInstance().getBoolean("is_login_normal"));
	}

	@Test
	public void thirdPartyLoginOpensTheProfileWhenTheNicknameIsMissing() {
		ContainerActivity a = Ui.open(ContainerActivity.class, LoginFragment.class, null);
		click(a, R.id.iv_login_qq);
		waitFor(a::isFinishing);
		String userId = UserHelper.getUserId(a);
		// The server names new QQ users with a fixed prefix.
		assertTrue(TestServer.server().users.get(userId).nickName.startsWith("QQ用户"));
		assertFalse(MyApplication.getInstance().getBoolean("is_login_normal"));
		assertTrue(MyApplication.getInstance().isLoggedIn());

		// Clearing the nickname on the server makes the next QQ login take the profile path.
		TestServer.server().users.get(userId).nickName = "";
		ContainerActivity again = Ui.open(ContainerActivity.class, LoginFragment.class, null);
		click(again, R.id.iv_login_qq);
		// The condition peeks because getNextStartedActivity consumes the intent, which the
		// following line still needs.
		waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		Intent next = shadowOf(again).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(EditProfileFragment.class.getName(), next.getStringExtra("fragmentname"));
		// The same QQ user logs in again, so the stored id is unchanged, and this login screen
		// stays open.
		assertEquals(userId, UserHelper.getUserId(a));
		assertFalse(again.isFinishing());
	}

	@Test
	public void loginReconcilesLocalRecordsAndFavourites() {
		PlayedRecordDao records = (PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName());
		CollectionRecordDao favourites = (CollectionRecordDao) MyApplication.getInstance().getDao(CollectionRecordDao.class.getName());
		String phone = Ui.newUser("rec111");
		records.save(record("1001"));
		CollectionRecordInfo favourite = new CollectionRecordInfo();
		favourite.setVideoId("1002");
		favourites.save(favourite);
		Ui.login(phone, "rec111");
		// After logging in, both local stores are empty.
		assertTrue(records.findAll().isEmpty());
		assertTrue(favourites.findAll().isEmpty());

		// A record saved while logged in belongs to this user. Logging in as another user hides
		// it, and logging back in restores just this record, not the earlier 1001.
		records.save(record("1003"));
		Ui.login(phone, "rec111");
		Ui.login(Ui.newUser("rec222"), "rec222");
		assertTrue(records.findAll().isEmpty());
		Ui.login(phone, "rec111");
		assertEquals(1, records.findAll().size());
		assertEquals("1003", records.findAll().get(0).getVideoId());
	}

	static PlayRecordInfo record(String videoId) {
		PlayRecordInfo r = new PlayRecordInfo();
		r.setVideoId(videoId);
		r.setLastPlayTime(60);
		r.setLastOpenTime(System.currentTimeMillis());
		return r;
	}
}
