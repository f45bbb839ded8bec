// Stands in for the maker's player: a device with no decoder that reports the play states and keeps the play position.
package com.letv.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.entity.ActionInfo;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;

import java.io.File;
import java.util.Date;
import java.util.Observable;

/**
 * States go to the OnPlayStateListener, UI bundles (key "state") to the observers, all on the main
 * thread and none after release. With the context's player proxy on, prepareAsync runs a copy of the
 * play parameters through PlayProxy (states 4005, which gives a video's length, 4000, 4001 for a live,
 * 252, or 400 on an error);
 * otherwise it opens the data source (100 when a local file does not exist). Both end in 0 and 4.
 */
public class LetvPlayer extends Observable implements ISplayer {

	/** Length of a local file: the stand-in reads no media. */
	static final long DURATION = 120 * 1000L;
	private static int lastPlayerId;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int playerId = ++lastPlayerId;
	private final long uptimeBase = SystemClock.uptimeMillis();
	private final long nanoBase = System.nanoTime();
	private PlayContext playContext;
	private OnPlayStateListener listener;
	private Bundle params;
	private String dataSource;
	private boolean live;
	private boolean prepared;
	private boolean playing;
	private boolean complete;
	private boolean released;
	private long duration;
	/** Play position in ms (a live: since the live began) when the clock last started or stopped. */
	private long position;
	private long startedAt;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (live) {
				Bundle bundle = new Bundle();
				bundle.putInt("state", 4214);
				long now = System.currentTimeMillis();
				bundle.putSerializable("currentTimeShirt", new Date(playContext.getLiveBeginTime() + getCurrentPosition()));
				bundle.putSerializable("serverTime", new Date(now));
				bundle.putSerializable("beginTime", new Date(playContext.getLiveBeginTime()));
				notifyObserverPlus(bundle);
			} else if (playing && getCurrentPosition() >= duration) {
				position = duration;
				playing = false;
				complete = true;
				send(1, new Bundle());
				return;
			}
			if (live || playing) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	public void setPlayContext(Object playContext) {
		this.playContext = (PlayContext) playContext;
	}

	@Override
	public Object getPlayContext() {
		return playContext;
	}

	@Override
	public void init() {
	}

	@Override
	public int getPlayerId() {
		return playerId;
	}

	@Override
	public void setParameter(int playerId, Bundle params) {
		this.params = params;
	}

	@Override
	public void setOnPlayStateListener(OnPlayStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void setDisplay(Surface surface) {
	}

	@Override
	public void setDataSource(String source) {
		dataSource = source;
	}

	@Override
	public void prepareAsync() {
		if (released) {
			return;
		}
		reset();
		Bundle loading = new Bundle();
		loading.putInt("state", 200);
		notifyObserverPlus(loading);
		final boolean proxy = playContext != null && playContext.isUsePlayerProxy() && params != null;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (released) {
					return;
				}
				if (proxy) {
					PlayProxy playProxy = new PlayProxy(LetvPlayer.this, playContext, new Bundle(params));
					live = playProxy.playParams.isLive();
					playProxy.playWorker.start();
				} else if (dataSource == null || !dataSource.contains("://") && !new File(dataSource).exists()) {
					send(100, new Bundle());
				} else {
					// A stream address has no end; a local file has the stand-in's length.
					duration = dataSource.contains("://") ? 0 : DURATION;
					onPrepared();
				}
			}
		});
	}

	private void onPrepared() {
		prepared = true;
		if (live) {
			position = System.currentTimeMillis() - playContext.getLiveBeginTime();
			handler.postDelayed(tick, 1000);
		}
		send(0, new Bundle());
		send(4, new Bundle());
	}

	/**
	 * Where PlayProxyCallback's bundles arrive: the proxy's codes go to the listener as the
	 * listeners read them (4003 as 400 with errorCode/errorMsg, 4103 as 252 with pano), the play
	 * address (4002) completes preparing, everything else goes to the observers.
	 */
	void notifyObserverPlus(final Bundle bundle) {
		int state = bundle.getInt("state");
		switch (state) {
			case 4001:
				playContext.actionInfo = (ActionInfo) bundle.getSerializable("data");
				send(state, bundle);
				break;
			case 4005:
				duration = live ? 0 : ((MediaInfo) bundle.getSerializable("data")).getDuration();
				send(state, bundle);
				break;
			case 4000:
				send(state, bundle);
				break;
			case 4003:
				Bundle error = new Bundle();
				error.putInt("errorCode", Integer.parseInt(bundle.getString("erCode")));
				error.putString("errorMsg", bundle.getString("erMsg"));
				send(400, error);
				break;
			case 4103:
				Bundle pano = new Bundle();
				pano.putBoolean("pano", bundle.getBoolean("pano"));
				send(252, pano);
				break;
			case 4002:
				onPrepared();
				break;
			default:
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!released) {
							setChanged();
							notifyObservers(bundle);
						}
					}
				});
		}
	}

	private void send(final int state, final Bundle bundle) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!released && listener != null) {
					listener.videoState(state, bundle);
				}
			}
		});
	}

	/**
	 * Follows whichever of the two clocks moves: under a test harness the looper's clock moves only
	 * when the test advances it.
	 */
	private long clock() {
		return Math.max(SystemClock.uptimeMillis() - uptimeBase, (System.nanoTime() - nanoBase) / 1000000);
	}

	@Override
	public void start() {
		if (released || !prepared) {
			return;
		}
		if (complete) {
			position = 0;
			complete = false;
		}
		if (!playing) {
			playing = true;
			startedAt = clock();
			handler.removeCallbacks(tick);
			handler.postDelayed(tick, 1000);
		}
		send(2, new Bundle());
		if (live) {
			Bundle playing = new Bundle();
			playing.putInt("state", 4216);
			notifyObserverPlus(playing);
		}
	}

	@Override
	public void pause() {
		if (playing) {
			position = getCurrentPosition();
			playing = false;
		}
	}

	@Override
	public void stop() {
		pause();
		prepared = false;
		handler.removeCallbacks(tick);
	}

	@Override
	public void reset() {
		stop();
		position = 0;
		complete = false;
	}

	@Override
	public void release() {
		stop();
		released = true;
		handler.removeCallbacksAndMessages(null);
		deleteObservers();
	}

	/** The stand-in keeps playing without a surface. */
	@Override
	public void suspend() {
	}

	@Override
	public void regain() {
	}

	@Override
	public long getCurrentPosition() {
		if (!playing) {
			return position;
		}
		long now = position + clock() - startedAt;
		if (live) {
			return Math.min(now, System.currentTimeMillis() - playContext.getLiveBeginTime());
		}
		return Math.min(now, duration);
	}

	@Override
	public long getDuration() {
		return duration;
	}

	@Override
	public int getVideoWidth() {
		return prepared ? 1280 : 0;
	}

	@Override
	public int getVideoHeight() {
		return prepared ? 720 : 0;
	}

	@Override
	public boolean isPlaying() {
		return playing;
	}

	@Override
	public boolean isComplete() {
		return complete;
	}

	/**
	 * On demand: to a position in ms. A live: to seconds before the live edge; 0 or more goes back
	 * to the edge (observers get 268), before the live's beginning observers get 4217.
	 */
	@Override
	public void seekTo(long to) {
		if (released) {
			return;
		}
		if (live) {
			long edge = System.currentTimeMillis() - playContext.getLiveBeginTime();
			position = to >= 0 ? edge : edge + to * 1000;
			if (to >= 0 || position < 0) {
				Bundle bundle = new Bundle();
				bundle.putInt("state", to >= 0 ? 268 : 4217);
				notifyObserverPlus(bundle);
				position = Math.max(position, 0);
			}
		} else {
			position = Math.max(0, duration > 0 ? Math.min(to, duration) : to);
			complete = false;
		}
		startedAt = clock();
		send(3, new Bundle());
	}

	@Override
	public void setVolume(float left, float right) {
	}

	@Override
	public int getBufferPercentage() {
		return prepared ? 100 : 0;
	}

	/** A live stream picked among the activity's: the listener hears of it (4209) and prepares anew (4). */
	public void switchMultLive(String liveId) {
		if (released || !prepared) {
			return;
		}
		playContext.setLiveId(liveId);
		Bundle bundle = new Bundle();
		bundle.putString("liveId", liveId);
		send(4209, bundle);
		send(4, new Bundle());
	}

	@Override
	public void resetPlay(String source) {
		dataSource = source;
		prepareAsync();
	}
}
