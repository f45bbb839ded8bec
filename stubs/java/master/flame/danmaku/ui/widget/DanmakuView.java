// Stands in for DanmakuFlameMaster's (not served) danmaku view: a plain view that keeps the danmaku and their time, and shows and hides.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final long uptimeBase = SystemClock.uptimeMillis();
	private final long nanoBase = System.nanoTime();
	private DrawHandler.Callback callback;
	private IDanmakus danmakus = new Danmakus();
	private boolean prepared;
	private boolean started;
	private boolean paused;
	/** The view's time in ms when its clock last started or stopped. */
	private long time;
	private long startedAt;

	public DanmakuView(Context context) {
		super(context);
	}

	public DanmakuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCallback(DrawHandler.Callback callback) {
		this.callback = callback;
	}

	/** Keeps what the parser gives and tells the callback, on the main thread, that it is prepared. */
	@Override
	public void prepare(BaseDanmakuParser parser) {
		danmakus = parser.getDanmakus();
		prepared = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (prepared && callback != null) {
					callback.prepared();
				}
			}
		});
	}

	@Override
	public boolean isPrepared() {
		return prepared;
	}

	/**
	 * Empty here; the library's view draws a frame-rate counter when this is true.
	 */
	@Override
	public void showFPS(boolean show) {
	}

	/**
	 * Empty here; the library's view switches its drawing cache.
	 */
	@Override
	public void enableDanmakuDrawingCache(boolean enable) {
	}

	@Override
	public void start() {
		start(0);
	}

	/**
	 * Only restarts the clock from the position and shows the view; the library's view also starts
	 * drawing its danmaku from there.
	 */
	@Override
	public void start(long position) {
		started = true;
		paused = false;
		time = position;
		startedAt = clock();
		show();
	}

	@Override
	public void show() {
		setVisibility(VISIBLE);
	}

	@Override
	public void hide() {
		setVisibility(INVISIBLE);
	}

	@Override
	public void pause() {
		if (started && !paused) {
			time = getCurrentTime();
			paused = true;
		}
	}

	@Override
	public void resume() {
		if (paused) {
			startedAt = clock();
			paused = false;
		}
	}

	@Override
	public boolean isPaused() {
		return paused;
	}

	@Override
	public void release() {
		prepared = false;
		started = false;
		paused = false;
		danmakus = new Danmakus();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public long getCurrentTime() {
		if (!started) {
			return 0;
		}
		return paused ? time : time + clock() - startedAt;
	}

	@Override
	public void seekTo(Long position) {
		time = position;
		startedAt = clock();
	}

	@Override
	public void addDanmaku(BaseDanmaku item) {
		danmakus.addItem(item);
	}

	/** The danmaku kept: those parsed and those added since. */
	public IDanmakus getCurrentVisibleDanmakus() {
		return danmakus;
	}

	/** Follows whichever clock moves: under a test harness the looper's clock moves only when the test advances it. */
	private long clock() {
		return Math.max(SystemClock.uptimeMillis() - uptimeBase, (System.nanoTime() - nanoBase) / 1000000);
	}
}
