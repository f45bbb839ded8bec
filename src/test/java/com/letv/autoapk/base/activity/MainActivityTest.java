/*
 * Starts MainActivity against the stub server and checks the bottom tabs, the size of the Mine
 * tab's settings icon and the home_style switch. shows() walks the view tree under R.id.content
 * depth-first and matches a visible TextView's whole text. Ui.waitFor polls until the expected
 * text appears, because the screens fill from network data.
 */
package com.letv.autoapk.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.TestServer;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.account.Ui;
import com.letv.autoapk.ui.avatar.MineFragment;
import com.letv.autoapk.ui.discover.DiscoverTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachTabShowsItsScreenWithTheStandInsData() {
		// This must run before the activity is built, so the application's server URL points at
		// the stub when the first load starts.
		TestServer.start();
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_bottom_lay);
		Ui.waitFor(() -> shows(activity, "正在直播"));
		assertTrue(tabs.getChildAt(0).isSelected());

		tabs.getChildAt(1).performClick();
		Ui.waitFor(() -> shows(activity, "山间晨雾"));
		// isShown is false for views inside a hidden fragment, so the first tab's text no longer
		// counts.
		assertFalse(shows(activity, "正在直播"));
		assertTrue(fragment(activity, DiscoverTabFragment.class.getName()).isVisible());

		tabs.getChildAt(2).performClick();
		Ui.waitFor(() -> shows(activity, "点击登录"));
		assertTrue(fragment(activity, MineFragment.class.getName()).isVisible());
		// The previous tab's fragment stays added but hidden rather than being removed.
		assertTrue(fragment(activity, DiscoverTabFragment.class.getName()).isHidden());
		assertTrue(tabs.getChildAt(2).isSelected() && !tabs.getChildAt(1).isSelected());
	}

	@Test
	public void noPlatformActionBarAndTheMineTabsSettingsIconHasASize() {
		TestServer.start();
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(activity.getActionBar());
		((ViewGroup) activity.findViewById(R.id.tab_bottom_lay)).getChildAt(2).performClick();
		Ui.waitFor(() -> shows(activity, "点击登录"));
		View settings = fragment(activity, MineFragment.class.getName()).getView().findViewById(R.id.rightImage);
		// The icon must be at least 20 dp tall; at density 2 that means 40 px or more.
		assertTrue(settings.getHeight() >= 20 * activity.getResources().getDisplayMetrics().density);
	}

	@Test
	public void theHomeStyleSettingChoosesTheRecommendHome() {
		TestServer.start();
		// This is set before the activity is created, because the assertion reads the fragment
		// chosen during setup.
		MyApplication.getInstance().putString("home_style", "recommend");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(com.letv.autoapk.ui.recommend.HomeFragment.class,
				activity.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
	}

	private static Fragment fragment(MainActivity activity, String tag) {
		// Tab fragments are found by a tag equal to their class name.
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private static boolean shows(MainActivity activity, String text) {
		return shows(activity.findViewById(R.id.content), text);
	}

	private static boolean shows(View view, String text) {
		// isShown also checks every ancestor's visibility, so one hidden parent excludes its whole
		// subtree.
		if (!view.isShown()) {
			return false;
		}
		// contentEquals compares the whole text, so a substring does not match.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
