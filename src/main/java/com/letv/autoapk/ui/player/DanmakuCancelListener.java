/*
 * When the comment dialog is cancelled, this shows the text typed into it as a right-to-left
 * scrolling danmaku. It reads everything through the PlayerClickListener it was built with, and it
 * does nothing unless playback, the dialog text, a created danmaku and the danmaku player are all
 * present.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;
import android.graphics.Color;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

import org.xutils.common.util.DensityUtil;

	/**
	 * 评论取消监听
	 */
	class DanmakuCancelListener implements DialogInterface.OnCancelListener {
		final PlayerClickListener parent;
		DanmakuCancelListener(PlayerClickListener parent) {
			this.parent = parent;
		}
		@Override
		public void onCancel(DialogInterface dialog) {
			if (parent.fragment.playback != null) {
				String text = parent.fragment.commentDialog.getText();
				if (text != null) {
					BaseDanmaku danmaku = DanmakuFactory
							.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
					if (danmaku != null) {
						if (parent.fragment.danmakuPlayer != null) {
							danmaku.text = text;
							danmaku.padding = 0;
							danmaku.priority = 0;
							danmaku.isLive = false;
							// The danmaku is scheduled 1000 units ahead of the danmaku player's
							// current time instead of at a moment that has already passed.
							danmaku.time = parent.fragment.danmakuPlayer.getCurrentTime()+1000;
							// Text size grows with screen density: at 2.0 it is 28 × 1.4 = 39.2,
							// and at 3.0 it is 28 × 2.4 = 67.2.
							danmaku.textSize = 28 * (DensityUtil.getDensity() - 0.6f);
							danmaku.textColor = Color.WHITE;
							danmaku.textShadowColor = Color.BLACK;
							parent.fragment.danmakuPlayer.addDanmaku(danmaku);
						}
					}
				}
			}
		}
	}
