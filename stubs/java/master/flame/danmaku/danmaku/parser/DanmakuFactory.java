// Stands in for DanmakuFlameMaster (not served): makes danmaku.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

	/** The stand-in draws nothing, so every type is the same plain danmaku. */
	public static BaseDanmaku createDanmaku(int type) {
		return new BaseDanmaku();
	}
}
