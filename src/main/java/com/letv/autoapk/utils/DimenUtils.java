/*
 * Sizes grid cells from the screen width alone.
 */
package com.letv.autoapk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DimenUtils {

	/** Height of a cell in a two-column grid with margins of marginDp: a 16:10 cover plus a title line. */
	public static int getItemHeight(Context context, int marginDp) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float columnWidth = (dm.widthPixels - 3 * marginDp * dm.density) / 2;
		// Example: 1080 px wide, density 3, 10 dp margins: (1080 - 90) / 2 = 495, times 10/16 =
		// 309.4, plus 90 gives 399.
		return (int) (columnWidth * 10 / 16 + 30 * dm.density);
	}
}
