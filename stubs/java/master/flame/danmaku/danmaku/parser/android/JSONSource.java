// Stands in for DanmakuFlameMaster (not served): danmaku data as a JSON array.
package master.flame.danmaku.danmaku.parser.android;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONSource {

	private final JSONArray data;

	public JSONSource(String json) throws JSONException {
		data = new JSONArray(json);
	}

	public JSONArray data() {
		return data;
	}
}
