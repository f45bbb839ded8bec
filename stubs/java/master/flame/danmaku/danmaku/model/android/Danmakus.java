// Stands in for DanmakuFlameMaster (not served): a set of danmaku in the order added.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.List;

public class Danmakus implements IDanmakus {

	private final List<BaseDanmaku> items = new ArrayList<BaseDanmaku>();

	/**
	 * Unlike the library's time-sorted Danmakus, this list keeps insertion order.
	 */
	@Override
	public synchronized boolean addItem(BaseDanmaku item) {
		return items.add(item);
	}

	@Override
	public synchronized int size() {
		return items.size();
	}

	@Override
	public synchronized BaseDanmaku last() {
		return items.isEmpty() ? null : items.get(items.size() - 1);
	}
}
