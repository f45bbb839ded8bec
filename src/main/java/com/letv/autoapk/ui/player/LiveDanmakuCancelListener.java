/*
 * When the danmaku input dialog is cancelled, sends the text as one live danmaku over the player's
 * socket: a JSON object carrying the video id and title, a token, the tenant and a time offset.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.common.log.Analytics;
import com.letv.autoapk.context.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

class LiveDanmakuCancelListener
    implements DialogInterface.OnCancelListener
{

    final PlayerControlListener controller;

    LiveDanmakuCancelListener(PlayerControlListener playercontrollistener)
    {
        controller = playercontrollistener;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        // The text is read from the player's videoState, not from the cancelled dialog itself.
        String s = controller.player.videoState.getContent();
        // Sends only when the dialog has content and the danmaku socket is open.
        if(s != null && controller.player.danmakuSocket.isOpen())
        {
            // htime defaults to 10000 ms. When pausedDate is set, it is the ms elapsed since then,
            // e.g. 90000 after 90 seconds.
            long l = 10000L;
            // albumId is always empty and type is always "live", and htime goes out as a string,
            // not a number.
            JSONObject jsonobject = new JSONObject();
            if(controller.player.pausedDate != null)
                l = System.currentTimeMillis() - controller.player.pausedDate.getTime();
            try
            {
                // A JSONException is logged, and the object is still sent with the fields put
                // before the failure.
                jsonobject.put("videoId", controller.player.args.getString("actionId")).put("albumId", "").put("content", s).put("title", controller.player.args.getString("videoTitle")).put("clientType", 2).put("htime", String.valueOf(l)).put("tenantid", MyApplication.getInstance().getTenantId()).put("token", UserHelper.getToken(controller.player.activity)).put("type", "live");
            }
            catch(JSONException jsonexception)
            {
                Analytics.logError(jsonexception);
            }
            controller.player.danmakuSocket.send(jsonobject.toString());
        }
    }
}
