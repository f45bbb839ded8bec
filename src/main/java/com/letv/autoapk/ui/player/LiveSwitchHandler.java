package com.letv.autoapk.ui.player;

import com.letv.controller.LetvPlayer;

class LiveSwitchHandler
    implements LiveSwitchListener
{

    final PlayerControlListener controller;

    LiveSwitchHandler(PlayerControlListener playercontrollistener)
    {
        controller = playercontrollistener;
    }

    /**
     * Switches to the live stream with this id; the cast requires the player to be a LetvPlayer.
     */
    @Override
    public void onLiveSelected(String liveId)
    {
        ((LetvPlayer)controller.player.player).switchMultLive(liveId);
    }
}
