/*
 * Back-press handler that lets the on-demand player's controls, then its panel, use the press.
 */
package com.letv.autoapk.ui.player;

import com.letv.autoapk.base.activity.BackPressListener;

class VodBackPressListener
  implements BackPressListener
{
  final PlayerController controller;

  VodBackPressListener(PlayerController controller)
  {
    this.controller = controller;
  }

  /**
   * Returns true when consumed: visible, non-animating controls post message 18; otherwise leaving
   * full screen consumes it.
   */
  public boolean onBackPressed()
  {
    boolean consumed = true;
    // While the controls animate, the press goes to the panel instead.
    if ((this.controller.controlsView != null) && (this.controller.controlsView.isShown()) && (this.controller.controlsView.getAnimation() == null))
      this.controller.getHandler().sendEmptyMessage(18);
    else if ((this.controller.panel == null) || (!this.controller.panel.handleBack(this.controller.activity)))
      consumed = false;
    return consumed;
  }
}
