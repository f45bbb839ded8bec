/*
 * Returns HomeFragment's fully qualified class name.
 */
package com.letv.autoapk.ui.recommend;

public class HomeFragmentNames {

	public static String getHomeFragmentName() {
		return HomeFragment.class.getName();
	}
}
