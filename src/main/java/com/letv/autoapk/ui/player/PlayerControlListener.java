/*
 * Acts as the central listener for the player screen. It takes control clicks, list picks,
 * seek-bar drags, touches, player state codes through videoState, and observer bundles through
 * update. Most handlers write PlayerFragment fields directly, update playParams, and post numbered
 * messages to the fragment's handler. A drag sets player.flag and player.seekOffset in
 * onStartTrackingTouch, and onStopTrackingTouch reads and clears them. Preferences "danmakuenable"
 * and "definationtype" are saved through MyApplication here and read back when playback is
 * prepared or definitions arrive.
 */
package com.letv.autoapk.ui.player;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.LiveInfo;
import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.dialog.BaseDialog;
import com.letv.autoapk.common.log.Analytics;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.account.AccountLauncher;
import com.letv.autoapk.utils.ConnectionUtils;
import com.letv.autoapk.utils.NetworkUtils;
import com.letv.controller.PlayContext;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.notice.UIObserver;
import com.letv.universal.widget.ILeVideoView;

import java.util.Date;
import java.util.Map;
import java.util.Observable;

class PlayerControlListener
    implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, AutoHideCallback, OnPlayStateListener, UIObserver
{

    /**
     * Set to true by player state 5 and to false by state 6; updateTime reads it to hide the
     * loading view once time updates arrive during buffering.
     */
    boolean isBuffering;
    final PlayerFragment player;

    PlayerControlListener(PlayerFragment playerfragment)
    {
        player = playerfragment;
    }

    /**
     * Accepts only values strictly between 600 and 6600; any other value centres the bar. Example:
     * with max 7200, a value of 500 becomes 3600.
     */
    private void setProgressSafe(SeekBar seekbar, int i)
    {
        if(i > 600 && i < 6600)
        {
            seekbar.setProgress(i);
            return;
        } else
        {
            seekbar.setProgress((int)((double)seekbar.getMax() * 0.5D));
            return;
        }
    }

    /**
     * Reads the current and server dates from a time bundle, shows them as HH:mm:ss, and on the
     * first bundle that carries a begin time sizes the bar to 7200 and restores any stored seek
     * progress.
     */
    private void updateTime(Bundle bundle)
    {
        if(!player.progressBar.isShown())
            player.progressBar.setVisibility(View.VISIBLE);
        player.startDate = (Date)bundle.getSerializable("currentTimeShirt");
        player.seekDate = (Date)bundle.getSerializable("serverTime");
        if(player.currentTimeView.isShown())
            player.currentTimeView.setText(DateFormat.format("HH:mm:ss", player.startDate));
        if(isBuffering && player.messageLayout.isShown())
            player.hideLoading();
        player.totalTimeView.setText(DateFormat.format("HH:mm:ss", player.seekDate));
        // Runs only while pausedDate is null, so the bar is sized once rather than on every time
        // update.
        if(player.pausedDate == null && player.startDate != null)
        {
            player.pausedDate = (Date)bundle.getSerializable("beginTime");
            if(player.pausedDate != null)
            {
                // position is the difference of two getTime values, in milliseconds; 0x6ddd00 is
                // 7,200,000, which is two hours. Either branch sets max 7200 and pins the bar to
                // the end unless a seek progress was stored.
                player.position = player.startDate.getTime() - player.pausedDate.getTime();
                Log.d(PlayerFragment.TAG, (new StringBuilder()).append("[seekbar] betweenTime:").append(player.position).append(",HOURS_2_SECOND:").append(0x6ddd00L).append(",--:").append(player.position - 0x6ddd00L).toString());
                if(player.position > 0x6ddd00L)
                {
                    player.progressBar.setMax(7200);
                    if(player.playParams.getSeekProgress() > 0)
                        setProgressSafe(player.progressBar, player.playParams.getSeekProgress());
                    else
                        player.progressBar.setProgress(7200);
                } else
                {
                    player.progressBar.setMax(7200);
                    if(player.playParams.getSeekProgress() > 0)
                        setProgressSafe(player.progressBar, player.playParams.getSeekProgress());
                    else
                        player.progressBar.setProgress(7200);
                }
            }
        }
        // Progress is pushed to eventListener only while no drag is active (flag false) and the
        // player is playing, and it is marked as not coming from the user.
        if(player.eventListener != null && !player.flag && player.player.isPlaying())
            player.eventListener.onProgressChanged(player.progressBar, player.progressBar.getProgress(), false);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch(id)
        {
        case R.id.ad_back:
        case R.id.control_back:
            // Close buttons finish the activity unless controls consumes the back action.
            if(player.controls == null)
            {
                player.activity.finish();
                break;
            }
            if(!player.controls.handleBack(player.activity))
                player.activity.finish();
            break;

        // Disabling the sensor stops PlayerOrientationListener from rotating straight back; it
        // re-enables the sensor once the device enters the sector that matches the current
        // orientation.
        case R.id.ad_zoom:
        case R.id.control_switch:
            if(player.controls != null)
            {
                player.controls.switchOrientation((Activity)player.activity);
                player.playParams.setSensorEnabled(false);
            }
            break;

        case R.id.control_play:
            if(player.controls != null)
            {
                player.controls.onPlayButtonClick(v);
                break;
            }
            // With no controls and on mobile data, stored consent produces only a toast.
            // Without consent, the network dialog opens for the video view.
            if(!NetworkUtils.isWifiConnected(player.activity.getApplicationContext()) && NetworkUtils.isMobileConnected(player.activity))
            {
                if(MyApplication.getInstance().getBoolean("notonlywifi"))
                {
                    player.activity.showToast("\u60A8\u5904\u5728\u975Ewifi\u7F51\u7EDC", Toast.LENGTH_LONG);
                    break;
                }
                if(player.videoView != null)
                    player.showNetworkDialog(player.videoView.getHolder());
            }
            break;

        // Returning to live hides loading, retries playback, and hides this button together with
        // the current-time label.
        case R.id.control_backtolive:
            player.hideLoading();
            player.playbackController.retry();
            v.setVisibility(View.GONE);
            player.currentTimeView.setVisibility(View.GONE);
            break;

        // Three-way toggle. An unprepared view with danmaku off is enabled through message 26. An
        // enabled view is hidden. A prepared but disabled view is shown again. The channel view
        // follows the same visibility.
        case R.id.control_barrage:
            if(player.playParams != null)
            {
                if(!player.danmakuView.isPrepared() && !player.playParams.isDanmakuEnabled())
                {
                    v.setBackgroundResource(R.drawable.player_danmaku_hide);
                    player.playParams.setDanmakuEnabled(true);
                    player.getHandler().sendEmptyMessage(26);
                    player.channelView.setVisibility(View.VISIBLE);
                } else
                if(player.playParams.isDanmakuEnabled())
                {
                    v.setBackgroundResource(R.drawable.player_danmaku_show);
                    player.playParams.setDanmakuEnabled(false);
                    player.danmakuView.hide();
                    player.channelView.setVisibility(View.INVISIBLE);
                } else
                {
                    v.setBackgroundResource(R.drawable.player_danmaku_hide);
                    player.playParams.setDanmakuEnabled(true);
                    player.danmakuView.show();
                    player.channelView.setVisibility(View.VISIBLE);
                }
                // Persisted so that player state 4 can turn danmaku back on in the next session.
                MyApplication.getInstance().putBoolean("danmakuenable", player.playParams.isDanmakuEnabled());
            }
            break;

        case R.id.control_more:
            if(player.controls != null)
            {
                // Adapter type 4 is shown without an item listener or tag, so picks from this list
                // do not reach onItemClick.
                BaseListAdapter adapter = player.controls.createAdapter(4, player.activity, player.args);
                if(adapter != null)
                {
                    player.episodeList.setAdapter(adapter);
                    player.getHandler().sendEmptyMessage(19);
                }
            }
            break;

        case R.id.control_ratetype:
            if(player.controls != null)
            {
                // The list is tagged with this button's id so onItemClick can tell a definition
                // pick apart from other lists.
                BaseListAdapter adapter = player.controls.createAdapter(1, player.activity, player.args);
                if(adapter != null)
                {
                    player.episodeList.setAdapter(adapter);
                    player.episodeList.setOnItemClickListener(this);
                    player.episodeList.setTag(Integer.valueOf(id));
                    player.getHandler().sendEmptyMessage(19);
                }
            }
            break;

        case R.id.control_lock:
            // Unlocking gives controlLayout a fresh ControlTouchListener and posts 17. Locking
            // routes its touches to eventListener and posts 16. The progress controller follows
            // the same lock state.
            if(player.playParams.isLocked())
            {
                player.playParams.setLocked(false);
                ControlTouchListener touchListener = new ControlTouchListener(player.activity, player.controlLayout, player.getHandler());
                player.controlLayout.setOnTouchListener(touchListener);
                player.progressController.setLocked(false);
                player.getHandler().sendEmptyMessage(17);
                ((ImageView)v).setImageResource(R.drawable.player_unlock);
                player.activity.showToast("\u5DF2\u89E3\u9501", Toast.LENGTH_SHORT);
                break;
            }
            player.playParams.setLocked(true);
            player.progressController.setLocked(true);
            player.controlLayout.setOnTouchListener(player.eventListener);
            ((ImageView)v).setImageResource(R.drawable.player_lock);
            player.getHandler().sendEmptyMessage(16);
            player.activity.showToast("\u5DF2\u9501\u5B9A", Toast.LENGTH_SHORT);
            break;

        case R.id.control_danmaku:
            // Users who are not logged in get a toast and the login screen. Otherwise the settings
            // dialog is created once, reused, and shown only while danmaku is enabled.
            if(!MyApplication.getInstance().isLoggedIn())
            {
                player.activity.showToast("\u60A8\u8FD8\u6CA1\u6709\u767B\u5F55", Toast.LENGTH_SHORT);
                AccountLauncher.startLogin(player.activity);
                break;
            }
            if(player.playbackController != null && player.playParams.isDanmakuEnabled())
            {
                // While this dialog is resumed, PlayerOrientationListener ignores orientation
                // changes.
                if(player.videoState == null)
                    player.videoState = new PlayerSettings();
                player.videoState.setCancelListener(new LiveDanmakuCancelListener(this));
                BaseDialog.show(player.getFragmentManager(), player.videoState);
            }
            break;

        case R.id.multi_control:
            if(player.progressController != null)
            {
                // Acts as a show/hide toggle for the progress controller's list.
                if(player.progressController.isListShown())
                {
                    player.progressController.hideList();
                    break;
                }
                player.progressController.showList();
            }
            break;

        default:
            break;
        }
    }

    /**
     * The tag of the picked row is a definition type. It is passed to switchDefinition, the label
     * is taken from the definitions list at the same position, and the type is saved as a string
     * under "definationtype" for state 4000 to restore. Rows with no tag change nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        if(((Integer)adapterview.getTag()).intValue() == R.id.control_ratetype)
        {
            Integer tag = (Integer)view.getTag();
            if(tag != null)
            {
                player.playbackController.switchDefinition(tag.intValue());
                player.definitionView.setText(player.playParams.getDefinitions().get(i).getName());
                MyApplication.getInstance().putString("definationtype", String.valueOf(tag));
            }
        }
        // Runs for every pick. Message 18 is posted, and the adapter and listener are cleared so
        // the list cannot fire again until it is rebuilt.
        player.getHandler().sendEmptyMessage(18);
        player.episodeList.setAdapter(null);
        player.episodeList.setOnItemClickListener(null);
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
        // A drag starts only once: flag marks it active, and the progress at touch-down is saved
        // as seekOffset, which onStopTrackingTouch measures against.
        if(!player.flag)
        {
            player.flag = true;
            player.seekOffset = seekbar.getProgress();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        // Clearing flag first lets updateTime resume notifying eventListener.
        if(player.flag)
        {
            player.flag = false;
            if(player.player != null)
            {
                int i = seekbar.getProgress();
                // Without both dates no seek is possible; the method returns before the lock
                // button and time label are updated.
                if(player.startDate == null || player.seekDate == null)
                    return;
                // gap between the shown time and the server time, in seconds
                long gapTime = (long)(0.001D * (double)(player.startDate.getTime() - player.seekDate.getTime()));
                // Example: seekOffset 7200, drop at 6000 and gapTime of -30 give seekTime = -1230. The bar
                // then shows 5970, and seekTo gets -1230.
                long seekTime = (long)i + gapTime - (long)player.seekOffset;
                // A non-negative seekTime would reach the server time or beyond. Only a toast
                // appears, with no seek, and the bar stays where it was dropped.
                if(seekTime >= 0L)
                {
                    int remaining = (int)((long)i - seekTime);
                    Toast.makeText(player.getContext(), "\u5DF2\u7ECF\u56DE\u5230\u6700\u65B0\u64AD\u653E\u65F6\u95F4\u5566", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: seekTime -1230 gives 7200 - 1230 = 5970. A seekTime of -7000 falls back
                // to setProgressSafe with the dropped value, so a drop at 300 centres the bar at
                // 3600.
                if(seekTime > -6600L)
                    seekbar.setProgress((int)(7200L + seekTime));
                else
                    setProgressSafe(seekbar, i);
                if(seekTime > 0L)
                    seekbar.setProgress(seekbar.getMax());
                Log.i(PlayerFragment.TAG, (new StringBuilder()).append("[seekTime] seekTime:").append(seekTime).append(",gapTime:").append(gapTime).toString());
                player.player.seekTo(seekTime);
                // The player is started after the seek if it was not already playing.
                if(!player.player.isPlaying())
                    player.player.start();
                // Stored so that updateTime can restore the same position through setProgressSafe.
                player.playParams.setSeekProgress(seekbar.getProgress());
            } else
            {
                // With no player, the bar snaps back to where the drag began.
                seekbar.setProgress(player.seekOffset);
            }
            // A position within 10 of the maximum counts as the live edge, where the lock button
            // and current-time label are hidden.
            if(seekbar.getProgress() < seekbar.getMax() - 10)
            {
                player.lockButton.setVisibility(View.VISIBLE);
                player.currentTimeView.setVisibility(View.VISIBLE);
                return;
            } else
            {
                player.lockButton.setVisibility(View.GONE);
                player.currentTimeView.setVisibility(View.GONE);
                return;
            }
        } else
        {
            return;
        }
    }

    @Override
    public void scheduleHideControls()
    {
        // Posts message 28 with a delay of 3000 ms.
        player.getHandler().sendEmptyMessageDelayed(28, 3000L);
    }

    @Override
    public void update(Observable observable, Object data)
    {
        Bundle bundle = (Bundle)data;
        // The observer bundle carries a "state" code; only the listed codes act.
        switch(bundle.getInt("state"))
        {
        case 200:
            player.showLoading("\u6B63\u5728\u52A0\u8F7D\uFF0C\u8BF7\u7A0D\u540E");
            break;

        case 204:
            player.playParams.setTimeInfo(null);
            break;

        // State 268 drops the time info and stored seek progress and pins the bar to its maximum.
        case 268:
            player.playParams.setTimeInfo(null);
            player.playParams.setSeekProgress(0);
            player.progressBar.setProgress(player.progressBar.getMax());
            break;

        // State 4214 keeps the bundle as time info before updateTime reads the dates from it.
        case 4214:
            player.playParams.setTimeInfo(bundle);
            updateTime(bundle);
            break;

        case 4216:
            player.hideLoading();
            // A paused session is cleared and its play button reset only when controls exist.
            if(player.controls != null && player.playParams.isPaused())
            {
                player.controlLayout.findViewById(R.id.control_play).setBackgroundResource(R.drawable.fullscreen_play);
                if(player.playParams != null)
                    player.playParams.setPaused(false);
            }
            break;

        case 4217:
            player.playParams.setSeekProgress(0);
            player.showError("\u5F53\u524D\u65F6\u6BB5\u672A\u627E\u5230\u5A92\u4F53\u6D41");
            break;

        default:
            break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // The view handles the event first. An unhandled touch on the lockable container posts 18,
        // and any touch on the control layout toggles the lock button.
        boolean handled = view.onTouchEvent(motionevent);
        if(view == player.lockableContainer && !handled)
            player.getHandler().sendEmptyMessage(18);
        if(view == player.controlLayout)
        {
            View lockView = player.controlLayout.findViewById(R.id.control_lock);
            // 4 and 0 are View.INVISIBLE and View.VISIBLE.
            lockView.setVisibility(lockView.isShown() ? 4 : 0);
            lockView.requestLayout();
        }
        return handled;
    }

    @Override
    public void videoState(int i, Bundle bundle)
    {
        // Every state code is ignored while no player exists.
        if(player.player == null)
            return;
        switch(i)
        {
        case 0:
            // Only an ILeVideoView is told the new video size.
            if(player.videoView != null && player.player != null && (player.videoView instanceof ILeVideoView))
                player.videoView.onVideoSizeChange(player.player.getVideoWidth(), player.player.getVideoHeight());
            break;

        case 1:
            // Message 17 is skipped while locked, but the error is shown either way.
            if(!player.playParams.isLocked())
                player.getHandler().sendEmptyMessage(17);
            player.showError("\u76F4\u64AD\u5DF2\u7ED3\u675F");
            break;

        case 2:
            if(player.playParams.isPaused())
                player.player.pause();
            break;

        // State 4 hides loading, records the current definition, and starts playback. A session
        // that is already paused starts muted; state 4212 later restores full volume. The start
        // time is recorded and message 15 is posted.
        case 4:
        {
            player.hideLoading();
            player.playParams.setCurrentDefinition(player.playContext.getCurrentDefinationType());
            if(player.playParams.isPaused())
                player.player.setVolume(0.0F, 0.0F);
            player.player.start();
            player.startTime = new Date().getTime();
            player.getHandler().sendEmptyMessage(15);
            // If danmaku was saved as enabled and the view is not yet prepared, the button is set
            // to its enabled look and message 26 is posted, as the barrage click does.
            if(MyApplication.getInstance().getBoolean("danmakuenable") && !player.danmakuView.isPrepared())
            {
                View view = player.controlLayout.findViewById(R.id.control_barrage);
                if(view != null)
                    view.setBackgroundResource(R.drawable.player_danmaku_hide);
                player.playParams.setDanmakuEnabled(true);
                player.getHandler().sendEmptyMessage(26);
                if(player.channelView != null)
                    player.channelView.setVisibility(View.VISIBLE);
            }
            break;
        }

        case 5:
            // States 5 and 6 bracket buffering; the flag lets updateTime close the loading view.
            isBuffering = true;
            player.showLoading("\u6B63\u5728\u7F13\u51B2");
            break;

        case 6:
            isBuffering = false;
            player.hideLoading();
            break;

        case 100:
            player.showError("\u5A92\u4F53\u4E0D\u5B58\u5728");
            break;

        case 101:
            player.showError("\u5A92\u4F53\u89E3\u7801\u9519\u8BEF");
            break;

        case 400:
            // When connected, error messages that contain "gpc" show only the code, and others add
            // the message on a second line. When the device is offline, a separate error is shown.
            if(ConnectionUtils.isConnected(player.activity.getApplicationContext()))
            {
                int errorCode = bundle.getInt("errorCode");
                String errorMsg = bundle.getString("errorMsg");
                if(errorMsg != null && errorMsg.contains("gpc"))
                {
                    player.showError((new StringBuilder()).append("\u64AD\u653E\u4EE3\u7406\u9519\u8BEF:").append(errorCode).toString());
                    break;
                }
                player.showError((new StringBuilder()).append("\u64AD\u653E\u4EE3\u7406\u9519\u8BEF:").append(errorCode).append("\n").append(errorMsg).toString());
                break;
            }
            player.showError("\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25");
            break;

        case 4000:
        {
            // Restores the saved definition. A missing preference parses as -1. Example: a saved
            // "2" with key 2 in the map selects 2. Otherwise the player's current type is used if
            // definitions exist, or the type is set to -1. The preference is written only as
            // String.valueOf of an Integer, so parseInt gets a number.
            PlayContext playContext = (PlayContext)player.player.getPlayContext();
            if(playContext != null)
            {
                String s = MyApplication.getInstance().getString("definationtype");
                int definitionType = Integer.parseInt(s == null ? "-1" : s);
                Map<Integer, String> definitions = playContext.getDefinationsMap();
                player.playParams.setDefinitions(definitions);
                if(definitions != null)
                {
                    if(definitions.containsKey(definitionType))
                    {
                        playContext.setCurrentDefinationType(definitionType);
                        player.playParams.setCurrentDefinition(definitionType);
                    } else
                    if(player.playParams.getDefinitions() != null && player.playParams.getDefinitions().size() > 0)
                        player.playParams.setCurrentDefinition(playContext.getCurrentDefinationType());
                    else
                        playContext.setCurrentDefinationType(-1);
                    if(player.definitionView != null && player.playParams.getDefinition(player.playParams.getCurrentDefinition()) != null)
                        player.definitionView.setText(player.playParams.getDefinition(player.playParams.getCurrentDefinition()).getName());
                }
            }
            break;
        }

        case 4001:
        {
            // If action info exists, it is stored and the first playable live id becomes current.
            // The progress controller is then refreshed and given a LiveSwitchHandler that
            // switches streams on the player. Without action info, the toggle button is hidden.
            ActionInfo actionInfo = ((PlayContext)player.player.getPlayContext()).getActionInfo();
            if(actionInfo != null)
            {
                player.playParams.setActionInfo(actionInfo);
                PlayContext playContext = (PlayContext)player.player.getPlayContext();
                if(playContext != null)
                {
                    LiveInfo liveInfo = actionInfo.getFirstCanPlayLiveInfo();
                    if(liveInfo != null)
                    {
                        playContext.setLiveId(liveInfo.getLiveId());
                        player.progressController.setCurrentLiveId(playContext.getLiveId());
                    }
                }
                player.progressController.refresh();
                player.progressController.setLiveSwitchListener(new LiveSwitchHandler(this));
                break;
            }
            player.progressController.toggleButton.setVisibility(View.GONE);
            break;
        }

        case 4005:
            // Failures while reading the play context are logged through Analytics and not
            // rethrown, so this state cannot end the callback with an exception.
            try
            {
                ActionInfo actioninfo = ((PlayContext)player.player.getPlayContext()).getActionInfo();
                if(actioninfo != null)
                    player.playParams.setActivityName(actioninfo.getActivityName());
                player.playParams.setCanDownload(((PlayContext)player.player.getPlayContext()).isCanbeDownload());
            }
            catch(Exception exception)
            {
                Analytics.logError(exception);
            }
            break;

        case 4209:
            player.playParams.setLiveId(bundle.getString("liveId"));
            break;

        case 4211:
            // The start and end of an ad post messages 13 and 14 in opposite orders; the end also
            // restores full volume after a muted start.
            player.playParams.setAdPlaying(true);
            player.getHandler().sendEmptyMessage(13);
            player.getHandler().sendEmptyMessage(14);
            break;

        case 4212:
            player.playParams.setAdPlaying(false);
            player.getHandler().sendEmptyMessage(14);
            player.getHandler().sendEmptyMessage(13);
            player.player.setVolume(1.0F, 1.0F);
            break;

        case 4213:
        {
            // The countdown is read from the bundle under the key "4213" and shown only when
            // positive.
            int seconds = bundle.getInt(String.valueOf(4213));
            if(player.liveHintView != null && seconds > 0)
                player.liveHintView.setText((new StringBuilder()).append(String.valueOf(seconds)).append("\u79D2").toString());
            break;
        }

        case 4217:
            player.showError("\u5F53\u524D\u65F6\u6BB5\u672A\u627E\u5230\u5A92\u4F53\u6D41");
            break;

        default:
            break;
        }
    }

}
