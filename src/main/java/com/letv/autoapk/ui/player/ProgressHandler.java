/*
 * Runs the periodic progress refresh: message 12 reads position and duration from the fragment's
 * playback, updates the seek bar and time labels while playing, and reposts itself at the next
 * whole second; message 11 stops that loop and shows the play icon. It reads the fragment's fields
 * directly, and a missing session counts as position and duration 0.
 */
package com.letv.autoapk.ui.player;

import android.os.Handler;
import android.os.Message;

import com.lecloud.leutils.TimerUtils;
import com.letv.autoapk.R;

class ProgressHandler extends Handler {
    final PlayVideoFragment owner;

    ProgressHandler(PlayVideoFragment owner) {
        this.owner = owner;
    }

    private long updateProgress() {
        long position = getPosition();
        long duration = getDuration();

        if (duration > 0) {
            // Multiplying before dividing keeps precision: 45000 of 180000 ms gives 250 on the 0
            // to 1000 bar.
            long pos = 1000L * position / duration;
            // The player is gone from its surface's destruction until the next surface.
            if (owner.player != null)
                owner.player.getBufferPercentage();
            boolean playing = owner.playback.isPlaying();
            if (playing) {
                // While the bar reports being hovered, its position is left alone.
                if (!owner.progressBar.isHovered()) {
                    owner.progressBar.setProgress((int) pos);
                }
                // 更新时间
                owner.currentTimeView.setText(TimerUtils.stringForTime((int) position / 1000));
                owner.durationView.setText(TimerUtils.stringForTime((int) duration / 1000));
                owner.durationView.setTag(duration);
            }
        }
        return position;
    }

    private long getDuration() {
        return owner.playback == null ? 0 : owner.playback.getDuration();
    }

    private long getPosition() {
        return owner.playback == null ? 0 : owner.playback.getPosition();
    }

    void cancelProgressUpdates() {
        try {
            removeMessages(12);
        } catch (Exception e) {
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12:
                // 刷新进度，播放中则在下一整秒再次刷新
                long pos = updateProgress();
                if (owner.playback != null && owner.playback.isPlaying()) {
                    // The delay is 1000 minus the sub-second part: a position of 12340 waits 660
                    // ms, so the next refresh falls near 13000; once playing stops the loop ends
                    // until onResume or events 3 or 4 post 12 again.
                    sendEmptyMessageDelayed(12, (1000 - (pos % 1000)));
                }
                break;
            case 11:
                cancelProgressUpdates();
                owner.controlLayer.findViewById(R.id.btn_play).setBackgroundResource(R.drawable.ic_play_stroke_large);
                break;
        }
    }
}
