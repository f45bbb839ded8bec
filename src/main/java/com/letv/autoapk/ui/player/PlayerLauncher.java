package com.letv.autoapk.ui.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.base.video.VideoInfo;
import com.letv.autoapk.context.MyApplication;

/** Opens PlayVideoActivity with the player fragment and the play arguments for an item. */
public class PlayerLauncher {
    /** BaseInfo.detailType of a live item. */
    static final int DETAIL_TYPE_LIVE = 2;

    /** A live item plays in PlayerFragment (playMode 4102), a video or album in PlayerController (4100). */
    public static void launch(Context context, BaseInfo info) {
        Bundle args = new Bundle();
        args.putString("uuid", MyApplication.getInstance().getTenantId());
        args.putString("videoTitle", info.getTitle());
        String fragment;
        if (info.getDetailType() == DETAIL_TYPE_LIVE) {
            args.putInt("playMode", 4102);
            args.putString("actionId", info.getVideoId());
            fragment = "com.letv.autoapk.ui.player.PlayerFragment";
        } else {
            args.putInt("playMode", 4100);
            args.putString("vuid", info.getVideoId());
            args.putString("albumId", info.getAlbumId());
            args.putString("albumName", info.getAlbumName());
            args.putString("shareUrl", info.getShareUrl());
            args.putString("imageUrl", info.getImageUrl());
            args.putString("videoDesc", info.getDescription());
            fragment = "com.letv.autoapk.ui.player.PlayerController";
        }
        start(context, fragment, args);
    }

    /** A downloaded file plays in PlayVideoFragment. */
    public static void launch(Context context, VideoInfo video) {
        Bundle args = new Bundle();
        args.putString("path", video.getFilePath());
        args.putString("videoTitle", video.getTitle());
        start(context, PlayVideoFragment.class.getName(), args);
    }

    private static void start(Context context, String fragment, Bundle args) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtras(args);
        intent.putExtra("fragmentname", fragment);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
