/*
 * Static entry points for playback and offline download. Both launch overloads fill a Bundle with
 * the play arguments and hand it to start, which wraps it in an Intent for PlayVideoActivity
 * naming the fragment to show. download checks the item's download platforms and the
 * DownloadCenter's task list before it stores a DownloadItem and queues the task, and reports the
 * outcome as a toast. The other helpers format counts, test the network, locate episodes and bind
 * a poster.
 */
package com.letv.autoapk.ui.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lecloud.download.control.DownloadCenter;
import com.lecloud.download.info.LeDownloadInfo;

import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.base.video.VideoInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.model.DownloadItem;
import com.letv.autoapk.utils.CacheUtils;
import com.letv.autoapk.utils.NetworkUtils;

import java.util.Locale;

/** Opens PlayVideoActivity with the player fragment and the play arguments for an item. */
public class PlayerLauncher {
    /** BaseInfo.detailType of a live item. */
    static final int DETAIL_TYPE_LIVE = 2;

    /**
     * A live item plays in PlayerFragment (playMode 4102), a video or album in PlayerController (4100): the video
     * that the item's link names (its last path segment) when a link is set, else the item's own.
     */
    public static void launch(Context context, BaseInfo info) {
        Bundle args = new Bundle();
        // The tenant id travels as uuid for live and on-demand alike.
        args.putString("uuid", MyApplication.getInstance().getTenantId());
        args.putString("videoTitle", info.getTitle());
        String fragment;
        if (info.getDetailType() == DETAIL_TYPE_LIVE) {
            args.putInt("playMode", 4102);
            args.putString("actionId", info.getId());
            fragment = "com.letv.autoapk.ui.player.PlayerFragment";
        } else {
            args.putInt("playMode", 4100);
            // A link whose path ends in /play/v42 yields v42; an empty or null link keeps the
            // item's id.
            args.putString("vuid", TextUtils.isEmpty(info.getLinkUrl()) ? info.getId()
                    : Uri.parse(info.getLinkUrl()).getLastPathSegment());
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
        // Carries a local path instead of a vuid; no playMode is set for this fragment.
        start(context, PlayVideoFragment.class.getName(), args);
    }

    /**
     * Downloads a video whose download platforms hold "104002", once: its DownloadItem is kept with
     * CacheUtils under the key the task carries as string1, where the offline list reads it.
     * With showToast the outcome is told.
     */
    public static void download(Context context, BaseInfo info, DownloadCenter center, boolean showToast) {
        String vu = info.getVideoId();
        String text;
        // A null platform string counts as unsupported; contains is a substring test, so
        // 104001,104002 matches.
        if (info.getDownloadPlatform() == null || !info.getDownloadPlatform().contains("104002")) {
            text = "该视频暂不支持下载";
        } else if (isListed(center, vu)) {
            text = "已在下载列表中";
        } else {
            VideoInfo video = new VideoInfo();
            video.setTitle(info.getTitle());
            video.setCover(info.getImageUrl());
            DownloadItem item = new DownloadItem();
            // An empty or null album id falls back to the video id; the album name falls back to
            // the title only when null, so an empty name is kept.
            item.setAlbumId(info.getAlbumId() == null || info.getAlbumId().isEmpty() ? vu : info.getAlbumId());
            item.setAlbumName(info.getAlbumName() == null ? info.getTitle() : info.getAlbumName());
            item.setAlbumImage(info.getImageUrl());
            item.setVideoId(vu);
            item.setVideoName(info.getTitle());
            item.setVideoImage(info.getImageUrl());
            item.setVu(vu);
            item.setCreateTime(System.currentTimeMillis());
            item.setBaseInfo(video);
            String key = "download_" + vu;
            // Saved before center.download, so the stored item already exists when the task
            // carrying its key appears.
            CacheUtils.save(context, key, item);
            center.download(vu, key);
            text = "已加入下载列表";
        }
        // The toast is optional; the queueing above happens either way.
        if (showToast) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isListed(DownloadCenter center, String vu) {
        for (LeDownloadInfo task : center.getDownloadInfoList()) {
            if (task.getVu().equals(vu)) {
                return true;
            }
        }
        return false;
    }

    /** A count as shown under praise and favourite icons: 12345 is "1.2万". */
    public static String formatCount(int count) {
        // 9999 stays 9999; 10000 becomes 1.0万 and 19999 rounds to 2.0万; Locale.US keeps the dot as
        // the decimal mark on any device locale.
        return count < 10000 ? String.valueOf(count) : String.format(Locale.US, "%.1f万", count / 10000f);
    }

    /** True without a network: sharing and praising wait for one. */
    public static boolean isNoNetwork(Context context) {
        return !NetworkUtils.isNetworkAvailable(context);
    }

    private static void start(Context context, String fragment, Bundle args) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtras(args);
        intent.putExtra("fragmentname", fragment);
        // startActivity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the player in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The position of the episode with this play id, 0 when absent. */
    public static int indexOf(java.util.List<VideoItem> episodes, String vuid) {
        // A null list is caught in the loop condition and yields 0, the same value as a match at
        // the first position.
        for (int i = 0; episodes != null && i < episodes.size(); i++) {
            if (episodes.get(i).getVuid().equals(vuid)) {
                return i;
            }
        }
        return 0;
    }

    /** The index of videoId within the comma-separated videoIds, 0 when absent. */
    static int findPosition(String videoId, String videoIds) {
        // In a,b,c the id b gives 1; an absent id gives indexOf's -1, raised to 0 by max. videoIds
        // must not be null.
        return Math.max(0, java.util.Arrays.asList(videoIds.split(",")).indexOf(videoId));
    }

    /** The episode's poster into views[0], a NetImageView. */
    public static void bindPoster(Context context, VideoItem item, android.view.View[] views) {
        ((com.letv.autoapk.widgets.NetImageView) views[0]).setImageUrl(item.getImageUrl(),
                com.letv.autoapk.gifloader.BitmapMemoryCache.getLoader(context));
    }
}
