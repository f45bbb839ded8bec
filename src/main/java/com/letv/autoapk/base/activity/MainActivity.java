/*
 * Runs the three-tab main screen. onCreate picks each tab's fragment class name, the home one
 * chosen by the stored home style, and tags each tab-bar child with its index so one click
 * listener can route to selectTab. selectTab builds a single transaction that creates the chosen
 * fragment if absent or shows it, hides the others, and marks only the matching tab as selected.
 */
package com.letv.autoapk.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.letv.autoapk.R;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.open.OpenShareActivity;
import com.letv.autoapk.ui.avatar.FragmentTags;
import com.letv.autoapk.ui.discover.DiscoverFragmentNames;
import com.letv.autoapk.ui.home.TabFragmentFactory;
import com.letv.autoapk.ui.recommend.HomeFragmentNames;

/**
 * The launcher: a bottom tab bar with home, discover and mine. Each tab's fragment is added
 * under its class name as tag the first time it is chosen, then shown or hidden.
 */
public class MainActivity extends OpenShareActivity implements View.OnClickListener {
	/**
	 * One fragment class name per tab, used both to instantiate the fragment and as its lookup
	 * tag.
	 */
	private final String[] tabNames = new String[3];
	private ViewGroup tabBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Any home style other than "recommend", including null, falls back to the factory's home
		// page.
		tabNames[0] = "recommend".equals(MyApplication.getInstance().getHomeStyle())
				? HomeFragmentNames.getHomeFragmentName() : TabFragmentFactory.getHomeFragmentName();
		tabNames[1] = DiscoverFragmentNames.getName();
		tabNames[2] = FragmentTags.getTag();
		tabBar = (ViewGroup) findViewById(R.id.tab_bottom_lay);
		// Assumes the first three children of the tab bar are the tab buttons, in the same order
		// as tabNames; the Integer tag is what onClick casts back.
		for (int i = 0; i < tabNames.length; i++) {
			tabBar.getChildAt(i).setTag(i);
			tabBar.getChildAt(i).setOnClickListener(this);
		}
		selectTab(0);
	}

	@Override
	public void onClick(View v) {
		selectTab((Integer) v.getTag());
	}

	public void selectTab(int index) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (int i = 0; i < tabNames.length; i++) {
			Fragment fragment = manager.findFragmentByTag(tabNames[i]);
			if (i != index) {
				if (fragment != null) {
					transaction.hide(fragment);
				}
			} else if (fragment == null) {
				// The tag equals the class name, so the next findFragmentByTag for this tab finds
				// this instance instead of creating another.
				transaction.add(R.id.content, Fragment.instantiate(this, tabNames[i]), tabNames[i]);
			} else {
				transaction.show(fragment);
			}
			tabBar.getChildAt(i).setSelected(i == index);
		}
		// commitNow applies the transaction at once, so a quick second click already finds the
		// fragment that was just added.
		transaction.commitNow();
	}
}
