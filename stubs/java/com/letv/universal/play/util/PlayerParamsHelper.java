// Stands in for the maker's player SDK helper; the stand-in renders nothing, so a size change needs no work.
package com.letv.universal.play.util;

import com.letv.universal.iplay.ISplayer;

public class PlayerParamsHelper {

	public static void setViewSizeChange(ISplayer player, int width, int height) {
	}
}
