// Stands in for DanmakuFlameMaster (not served): holds the callback of a danmaku view.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

	public interface Callback {

		void prepared();

		void updateTimer(DanmakuTimer timer);
	}
}
