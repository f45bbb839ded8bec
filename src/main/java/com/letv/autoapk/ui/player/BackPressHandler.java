package com.letv.autoapk.ui.player;

import com.letv.autoapk.base.activity.BackPressListener;

class BackPressHandler
    implements BackPressListener
{

    final PlayerFragment player;

    BackPressHandler(PlayerFragment playerfragment)
    {
        player = playerfragment;
    }

    @Override
    public boolean onBackPressed()
    {
        boolean handled = true;
        // A container that is still animating is left alone. Otherwise message 18 is posted and
        // the press counts as handled. Returns false only when neither the container nor
        // controls takes the press.
        if(player.lockableContainer != null && player.lockableContainer.isShown() && player.lockableContainer.getAnimation() == null)
        {
            player.getHandler().sendEmptyMessage(18);
        } else
        if(player.controls == null || !player.controls.handleBack(player.activity))
        {
            handled = false;
        }
        return handled;
    }
}
