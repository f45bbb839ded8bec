// Stands in for the maker's play context: what one playback shares between the app, the player and its proxy.
package com.letv.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lecloud.ad.AdPlayInfo;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.event.PlayError;
import com.letv.controller.model.PlayDefination;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayContext {

	private boolean usePlayerProxy;
	private int currentDefinationType = -1;
	private ArrayList<PlayDefination> definations = new ArrayList<PlayDefination>();
	private String videoTitle;
	private boolean canBeDownload;
	/** Set by the player when the proxy reports the live activity (state 4001). */
	ActionInfo actionInfo;
	private String liveId;
	private long liveBeginTime;
	private long serverTime;

	public PlayContext(Context context) {
	}

	/** The stand-in renders nothing, so the views given here are not needed. */
	public void setVideoContainer(ViewGroup container) {
	}

	public void setVideoContentView(View view) {
	}

	public void setMeizi(String meizi) {
	}

	public void setTimerRectSize(int width, int height) {
	}

	public void destory() {
	}

	public void setUsePlayerProxy(boolean usePlayerProxy) {
		this.usePlayerProxy = usePlayerProxy;
	}

	public boolean isUsePlayerProxy() {
		return usePlayerProxy;
	}

	public int getCurrentDefinationType() {
		return currentDefinationType;
	}

	public void setCurrentDefinationType(int type) {
		currentDefinationType = type;
	}

	/** Definition type to name, in the order the proxy gave them. */
	public Map<Integer, String> getDefinationsMap() {
		Map<Integer, String> map = new LinkedHashMap<Integer, String>();
		for (PlayDefination definition : definations) {
			map.put(definition.type, definition.name);
		}
		return map;
	}

	/** The first definition becomes the current one unless the current one is in the list. */
	public void setDefinationsList(ArrayList<PlayDefination> definations, String playUrl) {
		this.definations = definations;
		if (!definations.isEmpty() && !getDefinationsMap().containsKey(currentDefinationType)) {
			currentDefinationType = definations.get(0).type;
		}
	}

	public String getDefinationIdByType(int type) {
		return String.valueOf(type);
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public boolean isCanbeDownload() {
		return canBeDownload;
	}

	public void setCanBeDownload(boolean canBeDownload) {
		this.canBeDownload = canBeDownload;
	}

	public ActionInfo getActionInfo() {
		return actionInfo;
	}

	public String getLiveId() {
		return liveId;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public long getLiveBeginTime() {
		return liveBeginTime;
	}

	public void setLiveBeginTime(long liveBeginTime) {
		this.liveBeginTime = liveBeginTime;
	}

	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	// The stand-in plays no ads and keeps no time shift seeking, end time or error detail apart.

	public boolean isPlayingAd() {
		return false;
	}

	public AdPlayInfo getAdPlayInfo() {
		return null;
	}

	public int getAdPlayerCurTime() {
		return 0;
	}

	public boolean isTimeShirtSeeking() {
		return false;
	}

	public void setAbTimeShift(int abTimeShift) {
	}

	public void setLiveEndTime(long liveEndTime) {
	}

	public void setCurrentLiveTime(long currentLiveTime) {
	}

	public void setCoverConfig(String coverConfig) {
	}

	public void setPlayError(PlayError error) {
	}

	public void setErrorEvent(int event) {
	}

	public void setErrorMessage(String message) {
	}
}
