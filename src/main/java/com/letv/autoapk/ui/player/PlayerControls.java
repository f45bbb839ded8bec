/*
 * Turns taps and seek-bar drags into calls on a PlaybackController while keeping the shared
 * PlayParams (paused, full screen, orientation mode) in step with them. The play button and the
 * end of a drag both restart the handler's progress message, and the start of a drag removes it,
 * so the loop stays quiet while the finger moves the bar. createAdapter picks the side list's
 * content from PlayParams and the screen's arguments.
 */
package com.letv.autoapk.ui.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.SeekBar;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.base.fragment.BaseFragment;

import java.util.List;

/**
 * The player's controls helper: play/pause, orientation, back, seeking and the side lists. The
 * handler, when given, runs the progress loop (message 12).
 */
public class PlayerControls {
    private final PlayParams playParams;
    private final PlaybackController playback;
    /**
     * May be null; every use checks it, so without a handler the controls still act but no
     * progress message is queued.
     */
    private final Handler handler;
    /** Seek bar progress (0..max) when the current drag began. */
    int startProgress;
    /** True while the user drags the seek bar, between beginSeek and endSeek. */
    boolean seeking;

    public PlayerControls(PlayParams playParams, PlaybackController playback, Handler handler) {
        this.playParams = playParams;
        this.playback = playback;
        this.handler = handler;
    }

    /** Leaves full screen when in it; true when the back press was used so. */
    public boolean handleBack(Activity activity) {
        if (!playParams.isFullScreen()) {
            return false;
        }
        // Full screen is true here, so the switch always goes back to portrait.
        switchOrientation(activity);
        return true;
    }

    public void switchOrientation(Activity activity) {
        // Reads the state before writing it: not full screen gives landscape, mode 2001 and
        // fullScreen true; a second call gives portrait, 2000 and false.
        boolean toLandscape = !playParams.isFullScreen();
        activity.setRequestedOrientation(toLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        playParams.setOrientationMode(toLandscape ? 2001 : 2000);
        playParams.setFullScreen(toLandscape);
    }

    /** Pauses or resumes as the user asks; a completed playback starts again from the beginning. */
    public void onPlayButtonClick(View button) {
        // Checked first because a completed playback is not playing and would otherwise fall to
        // resume instead of restarting from 0.
        if (playParams.isCompleted()) {
            playParams.setPaused(false);
            playback.seekTo(0);
            playback.start();
        } else if (playback.isPlaying()) {
            playParams.setPaused(true);
            playback.pause();
        } else {
            playParams.setPaused(false);
            playback.resume();
        }
        // The icon follows the paused flag just set: paused shows the play icon, playing shows the
        // pause icon.
        button.setBackgroundResource(playParams.isPaused() ? R.drawable.ic_play_stroke_large : R.drawable.ic_pause_stroke_large);
        restartProgress();
    }

    /**
     * Kind 1: the definitions, each row tagged with its type; kind 2: the episodes, whose pick goes to the detail
     * page as a pick in its own episode list does; kind 3: the share card; other kinds have no list here.
     */
    public BaseListAdapter createAdapter(int kind, Activity activity, Bundle args) {
        // Needs a FragmentActivity holding a BaseFragment tagged PlayVodFragment, and args must
        // carry vuid for the current episode; without episodes kind 2 falls through and ends as
        // null.
        if (kind == 2 && playParams.getEpisodes() != null) {
            Fragment detail = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("PlayVodFragment");
            return new EpisodeGridAdapter(activity, ((BaseFragment) detail).getHandler(), playParams.getEpisodes(), args.getString("vuid"));
        }
        if (kind == 3) {
            BaseInfo info = new BaseInfo();
            info.setShareUrl(args.getString("shareUrl"));
            info.setTitle(args.getString("videoTitle"));
            info.setDescription(args.getString("videoDesc"));
            info.setImageUrl(args.getString("imageUrl"));
            return new ShareMenuAdapter(activity, info);
        }
        List<DefinitionItem> items = playParams.getDefinitions();
        if (kind != 1 || items == null || items.isEmpty()) {
            return null;
        }
        return new TextOptionAdapter(items, activity, playParams.getCurrentDefinition());
    }

    public void beginSeek(SeekBar seekBar) {
        startProgress = seekBar.getProgress();
        seeking = true;
        if (handler != null) {
            // Stops the queued progress update so it does not move the bar under the finger.
            handler.removeMessages(12);
        }
    }

    /** Seeks to the bar's share of the duration; the bar's max stands for the whole. */
    public void endSeek(SeekBar seekBar) {
        seeking = false;
        // Multiplying before dividing keeps the fraction when the values are integers: progress 50
        // of max 100 over a duration of 120000 seeks to 60000.
        playback.seekTo(seekBar.getProgress() * playback.getDuration() / seekBar.getMax());
        restartProgress();
    }

    private void restartProgress() {
        if (handler != null) {
            // Removing first leaves exactly one message 12 queued, however often this runs.
            handler.removeMessages(12);
            handler.sendEmptyMessage(12);
        }
    }
}
