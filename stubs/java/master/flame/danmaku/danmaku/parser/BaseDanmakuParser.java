// Stands in for DanmakuFlameMaster (not served): turns a data source into danmaku for the view.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.parser.android.JSONSource;

public abstract class BaseDanmakuParser {

	protected JSONSource mDataSource;
	private IDanmakus danmakus;

	public BaseDanmakuParser load(JSONSource source) {
		mDataSource = source;
		return this;
	}

	/** What parse gives, parsed once. */
	public IDanmakus getDanmakus() {
		if (danmakus == null) {
			danmakus = parse();
		}
		return danmakus;
	}

	protected abstract IDanmakus parse();
}
