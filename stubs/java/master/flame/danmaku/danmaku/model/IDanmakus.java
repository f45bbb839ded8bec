// Stands in for DanmakuFlameMaster (not served): a set of danmaku.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {

	boolean addItem(BaseDanmaku item);

	int size();

	/** The one added last, or null. */
	BaseDanmaku last();
}
