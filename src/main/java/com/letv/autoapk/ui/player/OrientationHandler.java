/*
 * Turns sensor angle changes into full-screen switching for the player. onOrientationChanged drops
 * events that have an unknown angle, that arrive while the state is locked or missing or the panel
 * is missing, or that arrive while the comment dialog is resumed. It then runs updateOrientation
 * under the controller's lock, which acts only when the angle first enters a band, judged against
 * lastOrientation.
 */
package com.letv.autoapk.ui.player;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;

class OrientationHandler extends OrientationEventListener
{
  final PlayerController controller;
  /**
   * Starts at 0, so a first event near 0 degrees does not count as entering that band.
   */
  int lastOrientation = 0;

  OrientationHandler(PlayerController controller, Context context)
  {
    super(context);
    this.controller = controller;
  }

  private void updateOrientation(int orientation)
  {
    // Android configuration orientation: 1 is portrait, 2 is landscape.
    int i = this.controller.getResources().getConfiguration().orientation;
    // device turned into the range around 270 degrees
    if ((orientation < 290) && (orientation > 250) && ((this.lastOrientation >= 290) || (this.lastOrientation <= 250)))
    {
      // Example: last angle 10, now 270 in portrait while full screen, so handleBack runs; in
      // landscape it switches to full screen instead.
      if ((i == 1) && (this.controller.state.isFullScreen()))
        this.controller.panel.handleBack((Activity)this.controller.activity);
      else if (i == 2)
        this.controller.state.setFullScreen(true);
    }
    // device turned into the range around 0 degrees
    else if (((orientation < 20) || (orientation > 340)) && (this.lastOrientation >= 20) && (this.lastOrientation <= 340))
    {
      if ((i == 2) && (this.controller.state.isFullScreen()))
        this.controller.panel.handleBack((Activity)this.controller.activity);
      else if (i == 1)
        this.controller.state.setFullScreen(true);
    }
    // Stored for every accepted event, even outside both bands, so leaving a band and coming back
    // fires again.
    this.lastOrientation = orientation;
  }

  public void onOrientationChanged(int orientation)
  {
    // -1 is OrientationEventListener's unknown angle, reported when the device lies flat.
    if ((this.controller.state != null) && (!this.controller.state.isLocked()) && (this.controller.panel != null) && (orientation != -1) && ((this.controller.commentDialog == null) || (!this.controller.commentDialog.isResumed())))
    {
      synchronized (this.controller.lock)
      {
        updateOrientation(orientation);
      }
    }
  }
}
