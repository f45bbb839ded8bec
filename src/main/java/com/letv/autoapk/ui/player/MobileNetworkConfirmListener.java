/*
 * Handles the confirm button of the mobile-data dialog. It records consent under "notonlywifi",
 * resumes a paused danmaku view and reconnects its socket, then restarts playback. The given
 * surface holder is used first, then a stalled playback controller, then the video view's surface.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;
import android.view.SurfaceHolder;

import com.letv.autoapk.context.MyApplication;

class MobileNetworkConfirmListener
    implements DialogInterface.OnClickListener
{

    final PlayerFragment player;
    final SurfaceHolder holder;

    MobileNetworkConfirmListener(PlayerFragment playerfragment, SurfaceHolder surfaceholder)
    {
        player = playerfragment;
        holder = surfaceholder;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        MyApplication.getInstance().putBoolean("notonlywifi", true);
        // The danmaku view is resumed only if it was prepared and then paused.
        if(player.danmakuView != null && player.danmakuView.isPrepared() && player.danmakuView.isPaused())
        {
            player.danmakuView.resume();
            player.connectDanmakuSocket();
        }
        // A holder passed in at construction takes priority: the player is released and rebuilt on
        // that surface.
        if(holder != null)
        {
            player.releasePlayer();
            player.startPlayer(holder.getSurface());
        } else
        if(player.playbackController != null && !player.playParams.isPaused() && !player.playbackController.isPlaying())
        {
            player.playbackController.start();
        } else
        if(player.videoView != null)
        {
            player.releasePlayer();
            player.startPlayer(player.videoView.getHolder().getSurface());
        }
    }
}
