/*
 * Checks the settings screen opened from the Mine tab's rightLay button. While logged out, the
 * logout row is hidden, the feedback and about rows navigate, and the about screen shows the
 * version. The second test logs in and then logs out from settings. It checks that the application
 * state and the cached user info are both cleared and that Mine again offers login.
 */
package com.letv.autoapk.ui.avatar;

import static com.letv.autoapk.ui.account.Ui.click;
import static com.letv.autoapk.ui.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.account.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsReachFeedbackAndAboutUsWithTheVersion() {
		ContainerActivity mine = Ui.open(ContainerActivity.class, MineFragment.class, null);
		click(mine, R.id.rightLay);
		DetailActivity settings = (DetailActivity) Ui.follow(mine);
		// No login happened in this test, so the logout row is gone.
		assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());
		click(settings, R.id.tv_feedback);
		assertEquals(FeedbackFragment.class.getName(), shadowOf(settings).getNextStartedActivity().getStringExtra("fragmentname"));
		click(settings, R.id.tv_about);
		// Ui.follow starts the about screen from the intent settings fired, so the version is read
		// from a live activity.
		ContainerActivity about = (ContainerActivity) Ui.follow(settings);
		assertEquals("1.0", text(about, R.id.version));
	}

	@Test
	public void logOutClearsTheSession() {
		Ui.login(Ui.newUser("out111"), "out111");
		DetailActivity settings = Ui.open(DetailActivity.class, SettingsFragment.class, null);
		// click idles the looper afterwards, so the logout's main-thread work is done before the
		// checks below.
		click(settings, R.id.tv_logout);
		assertFalse(MyApplication.getInstance().isLoggedIn());
		assertNull(UserHelper.getUserInfo(settings));
		ContainerActivity mine = Ui.open(ContainerActivity.class, MineFragment.class, null);
		assertEquals("点击登录", text(mine, R.id.mine_name));
	}
}
