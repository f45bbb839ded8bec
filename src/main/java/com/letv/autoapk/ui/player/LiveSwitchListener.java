/*
 * One callback through which a chosen live id is handed over.
 */
package com.letv.autoapk.ui.player;

/**
 * Single-method callback that receives the live id of the chosen camera angle.
 */
public interface LiveSwitchListener {
     void onLiveSelected(String liveId);
}
