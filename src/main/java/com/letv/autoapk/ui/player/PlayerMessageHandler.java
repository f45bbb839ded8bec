package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.letv.autoapk.context.MyApplication;

import java.util.List;

class PlayerMessageHandler extends Handler
{
  final PlayerController controller;

  PlayerMessageHandler(PlayerController paramPlayerController)
  {
    this.controller = paramPlayerController;
  }

  /**
   * 22 delivers the episode list; 24 starts playback with the message's bundle.
   */
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 22:
      Bundle localBundle3 = paramMessage.getData();
      List localList = (List)localBundle3.getSerializable("episodes");
      // A pending album id means playback waits for this list, then starts the episode matching
      // the current vuid.
      if (!TextUtils.isEmpty(this.controller.pendingAlbumId))
      {
        VideoItem localVideoItem = this.controller.state.findEpisode(this.controller.arguments.getString("vuid"), localList);
        if (localVideoItem != null)
        {
          Bundle localBundle4 = new Bundle();
          localBundle4.putInt("playMode", 4100);
          localBundle4.putString("uuid", MyApplication.getInstance().getTenantId());
          localBundle4.putString("vuid", localVideoItem.getVuid());
          localBundle4.putString("albumId", localVideoItem.getAlbumId());
          localBundle4.putString("albumName", localVideoItem.getAlbumName());
          localBundle4.putString("shareUrl", localVideoItem.getShareUrl());
          localBundle4.putString("imageUrl", localVideoItem.getImageUrl());
          localBundle4.putString("videoDesc", localVideoItem.getDescription());
          localBundle4.putString("videoTitle", localVideoItem.getVideoTitle());
          this.controller.startPlayback(localBundle4);
        }
        // Cleared even when no episode matched, so a later list starts nothing.
        this.controller.pendingAlbumId = null;
      }
      // Display type defaults to 1 when the bundle has none.
      int i = localBundle3.getInt("displayType", 1);
      this.controller.state.setDisplayType(i);
      localBundle3.getString("totolEpisodes");
      localBundle3.getString("updateEpisode");
      // The list is applied whether or not an album was pending.
      this.controller.state.setEpisodes(localList);
      // The title is the detail page's, also for a video launched by a link that named another one.
      this.controller.arguments.putString("videoTitle", localBundle3.getString("videoTitle"));
      this.controller.titleView.setText(localBundle3.getString("videoTitle"));
      break;
    case 24:
      this.controller.startPlayback(paramMessage.getData());
      break;
    default:
      break;
    }
  }
}
