/*
 * Connectivity broadcast receiver that pauses danmaku and playback when the device moves to a
 * connected non-wifi network. It remembers the last network type, which starts as wifi. It acts
 * only when there is connectivity and the type differs from that last value, so repeated
 * broadcasts for the same network do nothing. After pausing, it shows either a toast or the
 * fragment's network dialog, depending on the notonlywifi setting.
 */
package com.letv.autoapk.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.letv.autoapk.context.MyApplication;

class NetworkChangeReceiver extends BroadcastReceiver {
    final PlayerFragment fragment;
    int lastNetworkType = ConnectivityManager.TYPE_WIFI;

    NetworkChangeReceiver(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            boolean noConectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Because the type defaults to wifi when there is no active network, the non-wifi
            // branch below, which calls networkInfo.getState, is reached only with a non-null
            // networkInfo.
            int networkType = ConnectivityManager.TYPE_WIFI;

            if (networkInfo != null) {
                networkType = networkInfo.getType();
            }

            if (!noConectivity && lastNetworkType != networkType) {
                lastNetworkType = networkType;
                if (networkType != ConnectivityManager.TYPE_WIFI &&
                        networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    // Each pause is guarded, so an unprepared or already paused danmaku view, or a
                    // controller that is not playing, is left alone.
                    if (fragment.danmakuView != null && fragment.danmakuView.isPrepared() && !fragment.danmakuView.isPaused()) {
                        fragment.danmakuView.pause();
                    }
                    if (fragment.playbackController != null && fragment.playbackController.isPlaying()) {
                        fragment.playbackController.pause();
                    }
                    if (MyApplication.getInstance().getBoolean("notonlywifi")) {
                        // 观看非wifi视频。不需要显示dialog
                        fragment.activity.showToast("您处在非wifi网络", Toast.LENGTH_LONG);
                    } else {
                        fragment.showNetworkDialog(null);
                    }
                }
            }
        }
    }
}
