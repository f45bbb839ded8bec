// Stands in for the maker's player SDK interface: the calls the app makes on a player.
package com.letv.universal.iplay;

import android.os.Bundle;
import android.view.Surface;

import java.util.Observer;

public interface ISplayer {

	void setPlayContext(Object playContext);

	/** The PlayContext given to setPlayContext. */
	Object getPlayContext();

	void init();

	int getPlayerId();

	/** The play parameters of a proxy playback (the context uses the player proxy). */
	void setParameter(int playerId, Bundle params);

	void setOnPlayStateListener(OnPlayStateListener listener);

	/** Subscribes a UIObserver to the player's bundles (key "state"). */
	void addObserver(Observer observer);

	void setDisplay(Surface surface);

	void setDataSource(String source);

	void prepareAsync();

	void start();

	void pause();

	void stop();

	void reset();

	void release();

	void suspend();

	void regain();

	long getCurrentPosition();

	long getDuration();

	int getVideoWidth();

	int getVideoHeight();

	boolean isPlaying();

	boolean isComplete();

	/** Milliseconds; in a live playback, seconds from the live edge (0 or less). */
	void seekTo(long position);

	void setVolume(float left, float right);

	int getBufferPercentage();

	void resetPlay(String source);
}
