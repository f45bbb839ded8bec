/*
 * Handles two controller messages. Message 22 delivers episode data: if an album id is pending, it
 * looks up the episode matching the current vuid, restarts playback with a bundle built from that
 * episode, and clears the pending id. It then stores the display type, the episodes and the title.
 * Message 24 passes its data bundle straight to startPlayback. Any other message is ignored.
 */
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

  PlayerMessageHandler(PlayerController controller)
  {
    this.controller = controller;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 22:
      Bundle data = msg.getData();
      // Must be stored as a Serializable List under "episodes"; the cast fails on any other type.
      List episodes = (List)data.getSerializable("episodes");
      if (!TextUtils.isEmpty(this.controller.pendingAlbumId))
      {
        VideoItem episode = this.controller.state.findEpisode(this.controller.arguments.getString("vuid"), episodes);
        if (episode != null)
        {
          Bundle bundle = new Bundle();
          bundle.putInt("playMode", 4100);
          bundle.putString("uuid", MyApplication.getInstance().getTenantId());
          bundle.putString("vuid", episode.getVuid());
          bundle.putString("albumId", episode.getAlbumId());
          bundle.putString("albumName", episode.getAlbumName());
          bundle.putString("shareUrl", episode.getShareUrl());
          bundle.putString("imageUrl", episode.getImageUrl());
          bundle.putString("videoDesc", episode.getDescription());
          bundle.putString("videoTitle", episode.getVideoTitle());
          // Runs before the episode list and title below are stored.
          this.controller.startPlayback(bundle);
        }
        // Cleared whether or not a match was found, so the lookup happens once per pending id.
        this.controller.pendingAlbumId = null;
      }
      // Falls back to 1 when the bundle has no "displayType".
      int i = data.getInt("displayType", 1);
      this.controller.state.setDisplayType(i);
      data.getString("totolEpisodes");
      data.getString("updateEpisode");
      this.controller.state.setEpisodes(episodes);
      // The title is the detail page's, also for a video launched by a link that named another one.
      this.controller.arguments.putString("videoTitle", data.getString("videoTitle"));
      this.controller.titleView.setText(data.getString("videoTitle"));
      break;
    case 24:
      // Starts playback with whatever arguments the sender put in the message data.
      this.controller.startPlayback(msg.getData());
      break;
    default:
      break;
    }
  }
}
