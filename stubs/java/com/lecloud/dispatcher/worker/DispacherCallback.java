// Stands in for the maker's SDK: what a play dispatcher worker reports to the play proxy.
package com.lecloud.dispatcher.worker;

import android.os.Bundle;

import com.lecloud.ad.AdPlayInfo;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.event.PlayError;

import java.util.LinkedHashMap;

public interface DispacherCallback {

	void onWorkSuccess();

	void playByDefinition(LinkedHashMap<String, String> definitionMap, String playUrl);

	void playByLive(ActionInfo actionInfo);

	void playVideoByUrl(String url, Bundle params);

	void setMediaInfo(MediaInfo mediaInfo);

	void onPlayError(PlayError error);

	void onPlayWarning(int warningCode, String warningMessage);

	void playVideoAD(AdPlayInfo ad);

	int getADPlayerCurTime();

	void prepareVideoView(boolean isPano);
}
