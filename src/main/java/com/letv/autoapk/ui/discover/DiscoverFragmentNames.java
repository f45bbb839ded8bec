/*
 * Returns DiscoverTabFragment's fully qualified class name.
 */
package com.letv.autoapk.ui.discover;

public class DiscoverFragmentNames {

	public static String getName() {
		return DiscoverTabFragment.class.getName();
	}
}
