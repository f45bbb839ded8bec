package com.letv.autoapk.ui.player;

import android.os.Message;
import android.support.v4.app.Fragment;

import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.parser.android.JSONSource;

class DanmakuLoadTask extends AsyncLoadTask
{
  VideoApi api;
  final PlayerController controller;
  /**
   * Retries already made; each scheduled retry carries retryCount + 1 in arg1.
   */
  final int retryCount;

  DanmakuLoadTask(PlayerController paramPlayerController, Fragment paramFragment, int paramInt)
  {
    super(paramFragment);
    this.controller = paramPlayerController;
    this.retryCount = paramInt;
  }

  @Override
  protected void onResult(Object paramObject)
  {
    handleLoadResult((Integer)paramObject);
  }

  @Override
  protected Object doBackground()
  {
    return loadData();
  }

  /**
   * Result 0 means success; any other code schedules a new attempt until retryCount reaches 3.
   */
  protected void handleLoadResult(Integer paramInteger)
  {
    if (paramInteger.intValue() == 0)
    {
      // Reads api set by loadData, so this must run only after loadData has returned.
      JSONSource localJSONSource = this.api.getDanmakuSource();
      JsonDanmakuParser localJsonDanmakuParser = new JsonDanmakuParser();
      localJsonDanmakuParser.load(localJSONSource);
      // The callback starts the view once prepare finishes.
      this.controller.danmakuPlayer.setCallback(new VodDanmakuDrawCallback(this));
      this.controller.danmakuPlayer.prepare(localJsonDanmakuParser);
      this.controller.danmakuPlayer.showFPS(false);
      this.controller.danmakuPlayer.enableDanmakuDrawingCache(true);
    }
    else if (this.retryCount < 3)
    {
      // retry loading the danmaku later, at most three times
      Message localMessage = this.controller.getHandler().obtainMessage(26);
      // Counting up is what ends the retries; message 26 fires after 3 seconds.
      localMessage.arg1 = (1 + this.retryCount);
      this.controller.getHandler().sendMessageDelayed(localMessage, 3000L);
    }
  }

  protected Integer loadData()
  {
    this.api = new VideoApi(this.controller.activity);
    Map<String, String> localHashMap = new HashMap<String, String>();
    localHashMap.put("tenantId", MyApplication.getInstance().getTenantId());
    localHashMap.put("videoId", this.controller.arguments.getString("vuid"));
    localHashMap.put("startTimestamp", "0");
    // Asks for the whole video, from 0 to its duration in milliseconds.
    localHashMap.put("endTimestamp", String.valueOf(this.controller.playback.getDuration()));
    return this.api.setParams(localHashMap).request(0);
  }
}
