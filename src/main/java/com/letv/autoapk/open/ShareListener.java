/*
 * Implemented by whoever opens ShareDialog, which makes one call per channel tap.
 */
package com.letv.autoapk.open;

/** Told which share channel (1 sina, 2 qq, 3 wx, 4 wxqq, 5 qqreduce) the user picked. */
public interface ShareListener {
	void onShareSelected(int channel);
}
