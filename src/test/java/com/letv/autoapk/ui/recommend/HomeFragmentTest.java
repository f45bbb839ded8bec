package com.letv.autoapk.ui.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.ContainerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@Test
	public void recommendHomeShowsHeaderAndGrid() throws Exception {
		TestServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
				.putExtra("fragmentname", HomeFragment.class.getName());
		ContainerActivity a = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
		HomeFragment f = (HomeFragment) a.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
		for (int i = 0; i < 100 && f.getView().findViewById(R.id.header_title) == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		// the most played video heads the feed, the other fifteen fill the grid
		assertEquals("篮球联赛 决赛", ((TextView) f.getView().findViewById(R.id.header_title)).getText());
		// the header takes the first row of two cells
		ListAdapter cells = f.gridView.getRefreshableView().getAdapter();
		assertEquals(2 + 15, cells.getCount());
		assertEquals("星空音乐会", ((RecommendItem) cells.getItem(2)).getTitle());
	}
}
