/*
 * Fetches the danmaku list for the current video off the UI thread and hands it to the
 * controller's danmaku player, or asks the controller's handler to try again. doBackground runs
 * loadData, which builds the request and keeps the api object; onResult then passes the returned
 * status to handleLoadResult, which reads that same api object.
 */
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
  /**
   * Set by loadData and read back in handleLoadResult, so it holds a value only once a load has
   * run.
   */
  VideoApi api;
  final PlayerController controller;
  /**
   * Number of earlier attempts: 0 for the first load.
   */
  final int retryCount;

  DanmakuLoadTask(PlayerController controller, Fragment fragment, int retryCount)
  {
    super(fragment);
    this.controller = controller;
    this.retryCount = retryCount;
  }

  @Override
  protected void onResult(Object result)
  {
    handleLoadResult((Integer)result);
  }

  @Override
  protected Object doBackground()
  {
    return loadData();
  }

  protected void handleLoadResult(Integer result)
  {
    // A status of 0 from request means success; any other value goes to the retry branch.
    if (result.intValue() == 0)
    {
      JSONSource source = this.api.getDanmakuSource();
      JsonDanmakuParser parser = new JsonDanmakuParser();
      parser.load(source);
      this.controller.danmakuPlayer.setCallback(new VodDanmakuDrawCallback(this));
      this.controller.danmakuPlayer.prepare(parser);
      this.controller.danmakuPlayer.showFPS(false);
      this.controller.danmakuPlayer.enableDanmakuDrawingCache(true);
    }
    else if (this.retryCount < 3)
    {
      // retry loading the danmaku later, at most three times
      Message retryMsg = this.controller.getHandler().obtainMessage(26);
      // Carries the next attempt number: a first failure (0) sends 1, and a task built with 3
      // schedules nothing.
      retryMsg.arg1 = (1 + this.retryCount);
      // Waits 3000 ms before the retry message is handled.
      this.controller.getHandler().sendMessageDelayed(retryMsg, 3000L);
    }
  }

  protected Integer loadData()
  {
    this.api = new VideoApi(this.controller.activity);
    Map<String, String> params = new HashMap<String, String>();
    params.put("tenantId", MyApplication.getInstance().getTenantId());
    params.put("videoId", this.controller.arguments.getString("vuid"));
    params.put("startTimestamp", "0");
    // The range runs from 0 to the playback duration, so playback must already be set when the
    // task runs.
    params.put("endTimestamp", String.valueOf(this.controller.playback.getDuration()));
    return this.api.setParams(params).request(0);
  }
}
