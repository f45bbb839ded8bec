// Stands in for DanmakuFlameMaster's (not served) display settings; the stand-in view draws nothing, so they change nothing.
package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

public class DanmakuGlobalConfig {

	public static final int DANMAKU_STYLE_STROKEN = 2;
	public static final DanmakuGlobalConfig DEFAULT = new DanmakuGlobalConfig();

	public DanmakuGlobalConfig setDanmakuStyle(int style, float... values) {
		return this;
	}

	public DanmakuGlobalConfig setDuplicateMergingEnabled(boolean enabled) {
		return this;
	}

	public DanmakuGlobalConfig setScrollSpeedFactor(float factor) {
		return this;
	}

	public DanmakuGlobalConfig setScaleTextSize(float scale) {
		return this;
	}

	public DanmakuGlobalConfig setMaximumLines(Map<Integer, Integer> maxLines) {
		return this;
	}

	public DanmakuGlobalConfig preventOverlapping(Map<Integer, Boolean> prevent) {
		return this;
	}
}
