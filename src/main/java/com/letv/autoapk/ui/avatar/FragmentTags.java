/*
 * Supplies MineFragment's fully qualified class name for use as a fragment tag.
 */
package com.letv.autoapk.ui.avatar;

public class FragmentTags {

	public static String getTag(){
		return MineFragment.class.getName();
	}
}
