/*
 * Requests a video's danmaku and keeps the response body as a danmaku JSONSource for the player to
 * read afterward.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;

import com.letv.autoapk.base.net.BaseRequest;

import org.json.JSONException;

import java.util.Map;

import master.flame.danmaku.danmaku.parser.android.JSONSource;

/** The danmaku of a video between two play times (ms): a JSON array of {content, htime}. */
public class VideoApi extends BaseRequest {
	private JSONSource danmakuSource;

	public VideoApi(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/getDanmaku";
	}

	@Override
	protected void putParams(Map<String, String> params) {
	}

	@Override
	protected int parse(int code, String message, String content, Object... outputs) throws JSONException {
		// Any other code leaves the source as it was, null before a first success, and returns the
		// code to the caller.
		if (code == 0) {
			danmakuSource = new JSONSource(content);
		}
		return code;
	}

	public JSONSource getDanmakuSource() {
		return danmakuSource;
	}
}
