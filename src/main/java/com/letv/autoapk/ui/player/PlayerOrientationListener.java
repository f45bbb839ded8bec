/*
 * Rotates the player to follow the device. Each reading is checked against a landscape sector
 * (strictly 260 to 280 degrees) and a portrait sector (below 10 or above 350 degrees). A switch
 * happens only on entry into a sector, using the previous reading. A switch to the other
 * orientation needs the sensor flag, which is turned back on when the screen already matches the
 * sector.
 */
package com.letv.autoapk.ui.player;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;

class PlayerOrientationListener extends OrientationEventListener
{

    final PlayerFragment player;
    int lastOrientation;

    PlayerOrientationListener(PlayerFragment playerfragment, Context context)
    {
        super(context);
        player = playerfragment;
        lastOrientation = 0;
    }

    // Switches the screen orientation once the device enters the landscape (260-280) or portrait (350-10) sector
    private void handleOrientationChange(int i)
    {
        int j = player.getResources().getConfiguration().orientation;
        // lastOrientation must lie outside the sector, so holding the device steady inside it
        // triggers no repeated switches.
        if(i < 280 && i > 260 && (lastOrientation >= 280 || lastOrientation <= 260))
        {
            // Configuration orientation 1 is portrait and 2 is landscape.
            if(j == 1 && player.playParams.isSensorEnabled())
            {
                player.controls.switchOrientation((Activity)player.activity);
            } else
            if(j == 2)
            {
                player.playParams.setSensorEnabled(true);
            }
        } else
        if((i < 10 || i > 350) && lastOrientation >= 10 && lastOrientation <= 350)
        {
            if(j == 2 && player.playParams.isSensorEnabled())
            {
                player.controls.switchOrientation((Activity)player.activity);
            } else
            if(j == 1)
            {
                player.playParams.setSensorEnabled(true);
            }
        }
        lastOrientation = i;
    }

    @Override
    public void onOrientationChanged(int i)
    {
        // Readings are ignored while locked, without controls, when unknown (-1), or while the
        // settings dialog is resumed.
        if(player.playParams == null || player.playParams.isLocked() || player.controls == null || i == -1 || player.videoState != null && player.videoState.isResumed())
            return;
        synchronized(player.orientationListener)
        {
            handleOrientationChange(i);
        }
    }
}
