/*
 * Builds the danmaku list for DanmakuFlameMaster from a JSON array. Each element becomes a
 * right-to-left scrolling item with white text, a black shadow and a size scaled by screen
 * density. Missing fields read as empty text and time 0.
 */
package com.letv.autoapk.ui.player;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

/** The stored danmaku of a video: each item's content scrolls at its htime (ms). */
class JsonDanmakuParser extends BaseDanmakuParser {

	@Override
	protected IDanmakus parse() {
		Danmakus danmakus = new Danmakus();
		JSONArray items = mDataSource == null ? null : mDataSource.data();
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			BaseDanmaku danmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
			danmaku.text = item.optString("content");
			danmaku.time = item.optLong("htime");
			// Size grows with density: at density 2.0 it is 28 × 1.4 = 39.2, and at 3.0 it is 28 ×
			// 2.4 = 67.2.
			danmaku.textSize = 28 * (DensityUtil.getDensity() - 0.6f);
			danmaku.textColor = Color.WHITE;
			danmaku.textShadowColor = Color.BLACK;
			danmakus.addItem(danmaku);
		}
		return danmakus;
	}
}
