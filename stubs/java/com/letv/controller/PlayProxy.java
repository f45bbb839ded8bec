// Stands in for the maker's play proxy: runs a dispatcher worker over the play parameters; PlayProxyCallback turns its reports into the player's bundles.
package com.letv.controller;

import android.os.Bundle;

import com.lecloud.dispatcher.worker.BasePlayWorker;
import com.lecloud.dispatcher.worker.LivePlayWorker;
import com.lecloud.leutils.LeLog;

class PlayProxy {

	final Params playParams;
	final PlayContext playContext;
	final BasePlayWorker playWorker;
	final LetvPlayer observable;
	/** The stand-in reports no statistics. */
	StatReporter statReporter;
	long liveSeekTime;

	PlayProxy(LetvPlayer player, PlayContext playContext, Bundle params) {
		this.observable = player;
		this.playContext = playContext;
		this.playParams = new Params(params);
		PlayProxyCallback callback = new PlayProxyCallback(this);
		this.playWorker = playParams.isLive() ? new LivePlayWorker(callback, params) : new BasePlayWorker(callback, params);
	}

	void getLogToServer(String id) {
		LeLog.d("lecplayer", "play " + id);
	}

	void onMediaInfoSet() {
	}

	interface StatReporter {
		void postStartEvent();
	}

	/** The play parameters the app gave: playMode 4100 on demand (vuid), 4102 live activity (actionId). */
	static class Params {
		final Bundle bundle;

		Params(Bundle bundle) {
			this.bundle = bundle;
		}

		boolean isVod() {
			return bundle.getInt("playMode") == 4100;
		}

		boolean isLive() {
			return bundle.getInt("playMode") == 4102;
		}

		boolean isActionLive() {
			return isLive() && getActionId() != null;
		}

		/** The app plays a whole activity, never one of its streams alone. */
		boolean isActionChildLive() {
			return false;
		}

		String getActionId() {
			return bundle.getString("actionId");
		}

		String getLiveId() {
			return bundle.getString("liveId");
		}

		String getStreamId() {
			return bundle.getString("streamId");
		}
	}
}
