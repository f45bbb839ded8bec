/*
 * Picks one of five fixed opaque ARGB colours, uniformly at random, from a shared Random on each
 * call.
 */
package com.letv.autoapk.ui.player;

import java.util.Random;

/** Colours for other viewers' live danmaku; white is kept for one's own. */
class DanmakuColorPicker {
    private static final int[] COLORS = {0xffff5252, 0xffffd740, 0xff40c4ff, 0xff69f0ae, 0xffff80ab};
    private static final Random RANDOM = new Random();

    static int pickColor() {
        return COLORS[RANDOM.nextInt(COLORS.length)];
    }
}
