/*
 * Records a false "notonlywifi" preference when the mobile-data dialog is declined, so later
 * mobile-data checks show the dialog again; playback is not started.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

import com.letv.autoapk.context.MyApplication;

class MobileNetworkDeclineListener
    implements DialogInterface.OnClickListener
{

    final PlayerFragment player;

    MobileNetworkDeclineListener(PlayerFragment playerfragment)
    {
        player = playerfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        MyApplication.getInstance().putBoolean("notonlywifi", false);
    }
}
