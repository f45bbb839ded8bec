package com.letv.autoapk.ui.player;

import com.letv.controller.LetvPlayer;

class LiveSwitchHandler
    implements UrlCallback
{

    final PlayerControlListener controller;

    LiveSwitchHandler(PlayerControlListener playercontrollistener)
    {
        controller = playercontrollistener;
    }

    /**
     * Switches to the live stream at the URL; the cast requires the player to be a LetvPlayer.
     */
    @Override
    public void onUrl(String s)
    {
        ((LetvPlayer)controller.player.player).switchMultLive(s);
    }
}
