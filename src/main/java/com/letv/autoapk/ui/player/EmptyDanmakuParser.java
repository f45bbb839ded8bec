/*
 * Parser given to the danmaku view when it is prepared. It returns an empty Danmakus collection,
 * so the view starts with no comments and they arrive later through addDanmaku.
 */
package com.letv.autoapk.ui.player;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

class EmptyDanmakuParser extends BaseDanmakuParser {
    final PlayerFragment fragment;

    EmptyDanmakuParser(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected IDanmakus parse() {
        return new Danmakus();
    }
}
