/*
 * Binds the player to the video surface's lifecycle. On creation, an existing player is moved onto
 * the new surface. With no player, a new one starts, unless mobile data is in use without stored
 * consent, in which case the network dialog opens instead. Size changes are passed on to the
 * player, and destroying the surface releases it.
 */
package com.letv.autoapk.ui.player;

import android.view.SurfaceHolder;
import android.widget.Toast;

import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.utils.NetworkUtils;
import com.letv.universal.play.util.PlayerParamsHelper;

class PlayerSurfaceCallback
    implements SurfaceHolder.Callback
{

    final PlayerFragment player;

    PlayerSurfaceCallback(PlayerFragment playerfragment)
    {
        player = playerfragment;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k)
    {
        if(player.player != null)
            PlayerParamsHelper.setViewSizeChange(player.player, j, k);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder)
    {
        if(player.player != null)
        {
            // Suspending before setDisplay and regaining afterwards moves playback to the new
            // surface without building a new player.
            player.player.suspend();
            player.player.setDisplay(surfaceholder.getSurface());
            player.player.regain();
        } else
        {
            if(!NetworkUtils.isWifiConnected(player.activity.getApplicationContext()) && NetworkUtils.isMobileConnected(player.activity))
            {
                // Returning here leaves startPlayer to the dialog; with consent, the toast is
                // shown and playback starts anyway.
                if(!MyApplication.getInstance().getBoolean("notonlywifi"))
                {
                    player.showNetworkDialog(surfaceholder);
                    return;
                }
                player.activity.showToast("\u60A8\u5904\u5728\u975Ewifi\u7F51\u7EDC", Toast.LENGTH_LONG);
            }
            player.startPlayer(surfaceholder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
        player.releasePlayer();
    }
}
