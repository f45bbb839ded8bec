/*
 * Checks the Mine tab hosted in ContainerActivity, logged out and logged in. The logged-in test
 * saves five play records through the app's DAO. It then checks that the history grid shows four
 * of them, newest first, with play positions formatted as mm:ss or hh:mm:ss, and that the grid,
 * the name and the action rows each start a screen. next reads the fragment name carried by the
 * most recently started intent.
 */
package com.letv.autoapk.ui.avatar;

import static com.letv.autoapk.ui.account.Ui.click;
import static com.letv.autoapk.ui.account.Ui.text;
import static com.letv.autoapk.ui.account.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.ui.account.LoginFragment;
import com.letv.autoapk.ui.account.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

	/**
	 * getNextStartedActivity removes the intent it returns, so each call checks exactly one
	 * navigation; if nothing was started, i is null and the call throws.
	 */
	static String next(ContainerActivity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i.getStringExtra("fragmentname");
	}

	@Test
	public void loggedOutOffersLogin() {
		ContainerActivity a = Ui.open(ContainerActivity.class, MineFragment.class, null);
		assertEquals("点击登录", text(a, R.id.mine_name));
		click(a, R.id.mine_name);
		assertEquals(LoginFragment.class.getName(), next(a));
	}

	@Test
	public void loggedInShowsTheUserEntriesAndRecentRecords() {
		String phone = Ui.newUser("mine11");
		Ui.login(phone, "mine11");
		PlayedRecordDao dao = (PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName());
		for (int i = 1; i <= 5; i++) {
			PlayRecordInfo r = new PlayRecordInfo();
			r.setVideoId("100" + i);
			r.setVideoTitle("视频" + i);
			// Record 2 stores 3725 s, which is 1 h 2 min 5 s and is shown as 01:02:05. The others
			// store 125 s, which is 2 min 5 s and is shown as 02:05.
			r.setLastPlayTime(i == 2 ? 3725 : 125);
			dao.save(r);
		}
		ContainerActivity a = Ui.open(ContainerActivity.class, MineFragment.class, null);
		assertEquals("用户" + phone.substring(7), text(a, R.id.mine_name));
		GridView grid = a.findViewById(R.id.mine_play_history_gridview);
		// Five records are saved but four are shown. Position 0 is 视频5, the last one saved, and
		// position 3 is 视频2, the one with the hour-long time.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		RecordViewHolder first = (RecordViewHolder) grid.getAdapter().getView(0, null, grid).getTag();
		assertEquals("视频5", first.titleView.getText().toString());
		assertEquals("观看至02:05", first.timeView.getText().toString());
		assertEquals("观看至01:02:05", ((RecordViewHolder) grid.getAdapter().getView(3, null, grid).getTag()).timeView.getText().toString());

		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
		// Clicking position 0 plays video 1005, the id of the most recent record.
		assertEquals("1005", play.getStringExtra("vuid"));

		click(a, R.id.mine_name);
		assertEquals(EditProfileFragment.class.getName(), next(a));
		// These three rows only need to start some activity; each getNextStartedActivity call
		// takes that one intent off the queue.
		for (int id : new int[] {R.id.mine_action_favorites, R.id.mine_action_download, R.id.history_to_feedback}) {
			click(a, id);
			assertNotNull(shadowOf(a).getNextStartedActivity());
		}
		click(a, R.id.mine_play_history_more);
		assertEquals(com.letv.autoapk.ui.history.PlayHistoryFragment.class.getName(), next(a));
	}
}
