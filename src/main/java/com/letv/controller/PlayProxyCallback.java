/*
 * Relays events from the playback dispatcher worker to the owning PlayProxy. Each callback updates
 * the proxy's shared playContext or its fields, then usually packs a Bundle keyed by an integer
 * "state" and hands it to proxy.observable.notifyObserverPlus. All state lives on the proxy
 * (playParams, playContext, playWorker, statReporter, liveSeekTime), so these callbacks read and
 * write it in place. setMediaInfo fills in the title, the live time window, server time and the
 * download and cover flags before observers are told. playByDefinition can instead resume an ad,
 * or replay directly through playWorker without notifying anyone.
 */
package com.letv.controller;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.ad.AdPlayInfo;
import com.lecloud.dispatcher.worker.DispacherCallback;
import com.lecloud.dispatcher.worker.LivePlayWorker;
import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.event.PlayError;
import com.lecloud.leutils.LeLog;
import com.lecloud.leutils.SerializableMap;
import com.letv.controller.model.PlayDefination;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class PlayProxyCallback implements DispacherCallback {

    /**
     * The proxy whose context, parameters, worker and observable every callback reads and writes;
     * it is final, so one callback object serves one proxy.
     */
    final PlayProxy proxy;

    PlayProxyCallback(PlayProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onWorkSuccess() {
        // The start event is reported only for VOD, live and action child-live; other play types
        // finish without a report, and a null statReporter skips it.
        if (proxy.playParams.isVod() || proxy.playParams.isLive() || proxy.playParams.isActionChildLive()) {//点播、直播、活动子直播
            if (proxy.statReporter != null) {
                proxy.statReporter.postStartEvent();// 视频播放/直播上报接口
            }
        }
    }

    @Override
    public void playByDefinition(LinkedHashMap<String, String> definitionMap, String playUrl) {
        // While an ad is playing and its info is still held, a definition callback resumes the ad
        // through playVideoAD, so the definition list is neither saved nor announced.
        if (proxy.playContext.isPlayingAd() && proxy.playContext.getAdPlayInfo() != null) {// 恢复广告
            LeLog.d("lecplayer", "广告恢复播放");
            playVideoAD(proxy.playContext.getAdPlayInfo());
        } else {
            LeLog.d("lecplayer", "获取到视频码率");
            // During a time-shift seek the incoming map is dropped: the worker replays with the id
            // of the currently selected definition type at proxy.liveSeekTime truncated to int,
            // and observers are not notified.
            if (proxy.playContext.isTimeShirtSeeking()) {// 时移中不保存码率列表，按当前码率重新播放
                LeLog.d("lecplayer", "时移模式：获取到码率，但没有保存！");
                proxy.playWorker.playVideoByDefinition(proxy.playContext.getDefinationIdByType(proxy.playContext.getCurrentDefinationType()), (int) proxy.liveSeekTime);
            } else {
                // Observers get the context's definitions map after setDefinationsList, not the
                // raw definitionMap, wrapped in a SerializableMap because Bundle needs a
                // Serializable; it goes under the key "4000", the same number as the state.
                ArrayList<PlayDefination> definationList = PlayDefination.coverDefination(definitionMap);
                proxy.playContext.setDefinationsList(definationList, playUrl);
                Bundle bundle = new Bundle();
                bundle.putInt("state", 4000);
                SerializableMap serializableDefinitionMap = new SerializableMap();
                serializableDefinitionMap.setMap(proxy.playContext.getDefinationsMap());
                bundle.putSerializable(String.valueOf(4000), serializableDefinitionMap);
                proxy.observable.notifyObserverPlus(bundle);
            }
        }
    }

    @Override
    public void playByLive(ActionInfo actionInfo) {
        LeLog.d("lecplayer", "获取到活动信息");
        Bundle bundle = new Bundle();
        bundle.putInt("state", 4001);
        bundle.putSerializable("data", actionInfo);
        proxy.observable.notifyObserverPlus(bundle);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void playVideoByUrl(String url, Bundle params) {
        LeLog.d("lecplayer", "返回播放地址成功");
        LeLog.d("lecplayer", "-------------------------");

        Bundle bundle = new Bundle();
        bundle.putInt("state", 4002);
        // "useCde" is read with Bundle.getBoolean, so it falls back to false when params lacks it;
        // "other" is copied only when present, and with null params neither key is set.
        if (params != null) {
            bundle.putBoolean("useCde", params.getBoolean("useCde"));
            if (params.getString("other", null) != null)
                bundle.putString("other", params.getString("other"));
        }
        bundle.putString("url", url);
        // Only a LivePlayWorker supplies a stream id; any other worker gives an empty string, so
        // "sid" is always in the bundle.
        bundle.putString("sid", proxy.playWorker instanceof LivePlayWorker ? ((LivePlayWorker) proxy.playWorker).getCurrentStreamId() : "");

        proxy.observable.notifyObserverPlus(bundle);
    }

    @Override
    public void setMediaInfo(MediaInfo videoInfo) {
        LeLog.d("lecplayer", "setMediaInfo() 获取到视频数据");
        // && binds tighter than ||, so the title is taken for VOD, for action live that is not
        // child-live, and for live that is not child-live.
        if (proxy.playParams.isVod() || proxy.playParams.isActionLive() && !proxy.playParams.isActionChildLive() || proxy.playParams.isLive() && !proxy.playParams.isActionChildLive()) {//获取视频标题
            proxy.playContext.setVideoTitle(videoInfo.getVideoTitle());
        }
        // The log id depends on the play type. VOD sends "bcloud" plus the video id (video id 123
        // gives "bcloud123"), action live sends the action id, and plain live sends the live id
        // and then the stream id, each only when non-empty, so both can be sent.
        if (proxy.playContext.isUsePlayerProxy() && videoInfo != null) {
            if (proxy.playParams.isVod()) {//判断是否点播
                proxy.getLogToServer("bcloud" + videoInfo.getVideoId());//点播取video_id
            } else if (proxy.playParams.isActionLive()) {//判断是否是活动单直播
                proxy.getLogToServer(proxy.playParams.getActionId());//获取活动id
            } else if (proxy.playParams.isLive() && !proxy.playParams.isActionChildLive()) {
                if (!TextUtils.isEmpty(proxy.playParams.getLiveId())) {
                    proxy.getLogToServer(proxy.playParams.getLiveId());
                }
                if (!TextUtils.isEmpty(proxy.playParams.getStreamId())) {
                    proxy.getLogToServer(proxy.playParams.getStreamId());
                }
            }
        }
        // Live timing is updated only for live and action child-live; begin and end times are kept
        // only when positive, so zero or negative values never overwrite earlier ones.
        if (proxy.playParams.isLive() || proxy.playParams.isActionChildLive()) {
            proxy.playContext.setAbTimeShift(videoInfo.getAbTimeShift());
            if (videoInfo.getLiveBeginTime() > 0) {
                proxy.playContext.setLiveBeginTime(videoInfo.getLiveBeginTime());
            }
            if (videoInfo.getLiveEndTime() > 0) {
                proxy.playContext.setLiveEndTime(videoInfo.getLiveEndTime());
            }
            if (videoInfo.isNotifyCurrentLiveTime()) {
                // The seek time uses the server time stored before this call, because the server
                // time is refreshed only below. Begin 1,000,000 and stored server 940,000 give
                // 60,000/1000 + 10 = 70, and the current live time is pushed ahead by 10000
                // alongside it.
                proxy.liveSeekTime = (int) ((proxy.playContext.getLiveBeginTime() - proxy.playContext.getServerTime()) / 1000 + 10);
                proxy.playContext.setCurrentLiveTime(videoInfo.getCurrentLiveTime() + 10000);
            }
            // Server time only moves forward; a smaller value in this media info is ignored.
            if (videoInfo.getServerTime() > proxy.playContext.getServerTime()) {
                proxy.playContext.setServerTime(videoInfo.getServerTime());
            }
        }
        // These flags are set for every play type. onMediaInfoSet runs after all context updates
        // and before observers receive the MediaInfo under state 4005.
        proxy.playContext.setCanBeDownload(videoInfo.isCanBeDownload());
        proxy.playContext.setCoverConfig(videoInfo.getCoverConfig());
        proxy.onMediaInfoSet();
        Bundle bundle = new Bundle();
        bundle.putInt("state", 4005);
        bundle.putSerializable("data", videoInfo);
        proxy.observable.notifyObserverPlus(bundle);
    }

    @Override
    public void onPlayError(PlayError error) {
        LeLog.d("lecplayer", "播放代理错误");
        LeLog.d("lecplayer", "-------------------------");
        Bundle bundle = new Bundle();
        bundle.putInt("state", 4003);

        // The default message is used when the error's message is null or empty.
        String msg = "播放代理出错了";
        if (!TextUtils.isEmpty(error.getErrorMs())) {
            msg = error.getErrorMs();
        }
        bundle.putString("erCode", String.valueOf(error.getEvent()));
        bundle.putString("erMsg", msg);

        // The error, its event code and its message are saved on the context before observers are
        // notified, so an observer can read them back from playContext; the code is also sent as a
        // string under "erCode".
        proxy.playContext.setPlayError(error);// 播放出错的时候要保存error信息
        proxy.playContext
                .setErrorEvent(error.getEvent());// 保存错误码
        proxy.playContext.setErrorMessage(msg);// 保存错误描述
        proxy.observable.notifyObserverPlus(bundle);
    }

    @Override
    public void onPlayWarning(int warningCode, String warningMessage) {
        // Warnings are not stored; the code and message go only to observers under state 4004.
        LeLog.d("lecplayer", "播放代理Warning:" + warningCode + warningMessage);
        Bundle bundle = new Bundle();
        bundle.putInt("state", 4004);
        bundle.putInt("code", warningCode);
        bundle.putString("info", warningMessage);
        proxy.observable.notifyObserverPlus(bundle);
    }

    @Override
    public void playVideoAD(AdPlayInfo ad) {
        // Whether the ad is fresh or resumed changes only the log line; both paths emit state 4201
        // with the AdPlayInfo.
        if (proxy.playContext.isPlayingAd()) {
            LeLog.d("lecplayer", "playVideoAD() 恢复广告，准备广告播放");
        } else {
            LeLog.d("lecplayer",
                    "playVideoAD() 获取到广告信息,准备播放广告 ");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("state", 4201);
        bundle.putSerializable("adPlayInfo", ad);
        proxy.observable.notifyObserverPlus(bundle);
    }

    @Override
    public int getADPlayerCurTime() {
        LeLog.d("lecplayer", "getADPlayerCurTime() 当前广告播放时间");
        // Reads the ad position from the shared context; this callback computes nothing itself.
        return proxy.playContext.getAdPlayerCurTime();
    }

    @Override
    public void prepareVideoView(boolean isPano) {
        // Asks observers to set up the video view, with "pano" telling whether it must be
        // panoramic.
        Bundle bundle = new Bundle();
        bundle.putInt("state", 4103);
        bundle.putBoolean("pano", isPano);
        proxy.observable.notifyObserverPlus(bundle);
    }
}
