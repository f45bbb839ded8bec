/*
 * One object that the fragment registers for its control clicks, its container and layer touches,
 * its menu list clicks, its seek bar changes, its player state events and its observer updates.
 * Each handler reads or changes the fragment's package-private fields and posts fragment messages,
 * and keeps no state of its own. Seek and play actions run only after startPlayback has created
 * seekController, and state events are ignored while no player exists.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.lecloud.leutils.TimerUtils;
import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.controller.PlayContext;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.notice.UIObserver;
import com.letv.universal.widget.ILeVideoView;

import java.util.Date;
import java.util.Observable;

class PlayerEventListener implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener,
        OnPlayStateListener, UIObserver {
    final PlayVideoFragment fragment;

    PlayerEventListener(PlayVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_play:
                if (fragment.seekController != null) {
                    fragment.seekController.onPlayButtonClick(v);
                }
                break;
            case R.id.btn_back:
                fragment.getActivity().finish();
                break;
            case R.id.definations:// 码率
                if (fragment.seekController != null) {
                    // The menu opens only when an adapter comes back; the button id stored as tag
                    // lets onItemClick tell the menus apart, and message 19 then swaps the touch
                    // layer for the menu panel.
                    BaseListAdapter adapter = fragment.seekController.createAdapter(1, fragment.activity, fragment.args);
                    if (adapter != null) {
                        fragment.menuList.setAdapter(adapter);
                        fragment.menuList.setOnItemClickListener(this);
                        fragment.menuList.setTag(id);
                        fragment.getHandler().sendEmptyMessage(19);
                    }
                }
                break;
            case R.id.lock:
                // Unlocking installs a new touch listener and shows the controls with message 17;
                // locking sends layer touches here, where onTouch only flips the lock button, and
                // hides the controls with message 16.
                if (fragment.playData.isLocked()) {
                    fragment.playData.setLocked(false);
                    ControlTouchListener touchListener = new ControlTouchListener(fragment.activity, fragment.controlLayer, fragment.getHandler());
                    touchListener.setTouchEnabled(true);
                    fragment.controlLayer.setOnTouchListener(touchListener);
                    fragment.getHandler().sendEmptyMessage(17);
                    ((ImageView) v).setImageResource(R.drawable.ic_unlock_stroke_large);
                    fragment.activity.showToast("已解锁", Toast.LENGTH_SHORT);
                } else {
                    fragment.playData.setLocked(true);
                    fragment.controlLayer.setOnTouchListener(fragment.eventListener);
                    ((ImageView) v).setImageResource(R.drawable.ic_lock_stroke_large);
                    fragment.getHandler().sendEmptyMessage(16);
                    fragment.activity.showToast("已锁定", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && fragment.playback != null) {
            long duration = fragment.playback.getDuration();
            // The bar uses a 0 to 1000 scale: 250 of 90000 ms gives 22500 ms, shown as 22 s.
            long newposition = (duration * progress) / 1000L;
            fragment.currentTimeView.setText(TimerUtils.stringForTime((int) newposition / 1000));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (fragment.seekController != null)
            fragment.seekController.beginSeek(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.seekController != null)
            fragment.seekController.endSeek(seekBar);
    }

    @Override
    public void videoState(int event, Bundle bundle) {
        // Events that arrive after releasePlayer has cleared the player are dropped.
        if (fragment.player == null) {
            return;
        }
        switch (event) {
            case 0:
                if (fragment.videoView != null && fragment.player != null && fragment.videoView instanceof ILeVideoView) {
                    // Event 0 sizes the video view to the player's video width and height.
                    fragment.videoView.onVideoSizeChange(fragment.player.getVideoWidth(), fragment.player.getVideoHeight());
                }
                break;
            case 1:
                // Event 1 sends message 11 to stop the progress loop and show the play icon, then
                // tells the session that playback has finished.
                fragment.handler.sendEmptyMessage(11);
                fragment.playback.onCompletion();
                break;
            case 2:
                if (fragment.playData.isPaused()) {
                    fragment.player.pause();
                }
                break;
            case 3:
                // Event 3 restarts the progress loop and, when the user had paused, runs the play
                // button action with the play button view.
                fragment.handler.removeMessages(12);
                fragment.handler.sendEmptyMessage(12);
                if (fragment.seekController != null && fragment.playData.isPaused()) {
                    fragment.seekController.onPlayButtonClick(fragment.controlLayer.findViewById(R.id.btn_play));
                }
                break;
            case 4:
                // Event 4 hides the loading view, records the definition, mutes when the user had
                // paused, resumes from lastPosition, starts the player, then refreshes the button
                // (15) and the progress (12).
                fragment.hideLoading();
                fragment.playData.setCurrentDefinition(fragment.playContext.getCurrentDefinationType());
                if (fragment.playData.isPaused()) {
                    fragment.player.setVolume(0, 0);
                }
                if (fragment.lastPosition > 0) {
                    fragment.player.seekTo(fragment.lastPosition);
                }
                fragment.player.start();
                fragment.startTime = (new Date()).getTime();
                fragment.getHandler().sendEmptyMessage(15);
                fragment.handler.sendEmptyMessage(12);
                break;
            case 100:
                fragment.showMessage("媒体不存在");
                break;
            case 101:
                fragment.showMessage("媒体解码错误");
                break;
            case 400:
                fragment.showMessage("播放代理错误");
                break;
            case 4005:
                // Event 4005 copies the title and download flag from the play context; the next
                // initControlLayer shows that title.
                fragment.playData.setTitle(((PlayContext) fragment.player.getPlayContext()).getVideoTitle());
                fragment.playData.setCanDownload(((PlayContext) fragment.player.getPlayContext()).isCanbeDownload());
                break;
            case 4217:
                fragment.showMessage("时移错误");
                break;
            default:
                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent is the menu list, whose tag was set to the button id when the menu opened;
        // after any choice the panel closes and the adapter and listener are removed.
        int key = (Integer) parent.getTag();
        if (key == R.id.camera_angles) {

        }
        fragment.getHandler().sendEmptyMessage(18);
        fragment.menuList.setAdapter(null);
        fragment.menuList.setOnItemClickListener(null);
    }

    @Override
    public void update(Observable observable, Object data) {
        Bundle bundle = (Bundle) data;
        // Only state 200 shows the loading text; the data must be a Bundle.
        int state = bundle.getInt("state");
        switch (state) {
            case 200:
                fragment.showLoading("正在加载，请稍后");
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view handles the event first; for the menu container, a touch it does not consume
        // closes the menu, and for the locked control layer each event passed in flips the lock
        // button's visibility.
        boolean result = v.onTouchEvent(event);
        if (v == fragment.controlContainer) {
            if (!result) {
                fragment.getHandler().sendEmptyMessage(18);
            }
        }
        if (v == fragment.controlLayer) {
            View lock = fragment.controlLayer.findViewById(R.id.lock);
            lock.setVisibility(lock.isShown() ? View.INVISIBLE : View.VISIBLE);
            lock.requestLayout();
        }
        return result;
    }
}
