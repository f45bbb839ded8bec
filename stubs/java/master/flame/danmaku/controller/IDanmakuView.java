// Stands in for DanmakuFlameMaster (not served): the danmaku view interface.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {

	boolean isPrepared();

	boolean isPaused();

	boolean isShown();

	void setCallback(DrawHandler.Callback callback);

	void prepare(BaseDanmakuParser parser);

	void showFPS(boolean show);

	void enableDanmakuDrawingCache(boolean enable);

	void start();

	void start(long position);

	void show();

	void hide();

	void pause();

	void resume();

	void release();

	long getCurrentTime();

	void addDanmaku(BaseDanmaku item);

	void seekTo(Long position);
}
