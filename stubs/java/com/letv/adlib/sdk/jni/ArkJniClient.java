// Stand-in for the ad SDK's JNI client: the native ad library is never loaded, so its methods are never reached.
package com.letv.adlib.sdk.jni;

import com.letv.adlib.sdk.types.AdConfig;
import com.letv.adlib.sdk.types.AdElementMime;
import com.letv.adlib.sdk.types.AdElementOffline;
import com.letv.adlib.sdk.types.AdElementSplash;
import com.letv.adlib.sdk.types.ArkAdReqParam;
import com.letv.adlib.sdk.utils.DeviceInfoUtil;
import com.letv.adlib.sdk.utils.LocationUtil;

import java.util.ArrayList;
import java.util.HashMap;

class ArkJniClient {
	static boolean isNativeLibLoaded() {
		return false;
	}

	static native boolean arkAdInit(DeviceInfoUtil device, LocationUtil location, AdConfig config);
	static native boolean arkAdInitLocalConf(String path);
	static native boolean arkAdInitRemoteConf(String result);
	static native ArrayList<AdElementMime> arkAdReq(ArkAdReqParam param);
	static native HashMap<String, String> getAdReqParams(ArkAdReqParam param);
	static native ArrayList<AdElementMime> adDataParser(ArkAdReqParam param, HashMap<String, String> result);
	static native ArrayList<AdElementOffline> getAdMaterials(ArkAdReqParam param);
	static native ArrayList<AdElementSplash> arkSplashParser(ArkAdReqParam param, String json);
	static native void arkAdPlayerTimer(int adId, int adType, int playerTime);
	static native void notifyNetStatusChange(int status);
	static native String arkAdGetSdkVer();
	static native String arkAdGetSdkVerNo();
	static native void arkAdLoadComplete(int adId, int adType, long size);
	static native void arkAdLoadError(int adId, int adType, int type);
	static native void arkAdCombineError(int adId, String mimeType);
	static native void arkAdPlayStart(int type, int adType);
	static native void arkAdPlayComplete(int type, int adType);
	static native void arkAdPaused(int type, int adType);
	static native void arkAdResumed(int type, int adType);
	static native void arkAdStopped(int type, int adType);
	static native void arkAdClosed(int type, int adType);
	static native void arkAdClicked(int type, int adType);
	static native void arkAdBlock(int adId, int adType);
	static native void arkAdEndBlock(int adId, int adType);
	static native void arkAdReturn(int adId, int adType);
	static native void arkAdClickSkip(int adId, int clickType);
	static native String getClickThroughCombine(int adId, int type);
	static native int getProgressTrackRemain(int adId, int adType);
	static native void hasAvd(boolean has);
	static native void sendDebugLog(String type);
	static native void setTrackingAAID(String aaid);
	static native void addDebugLog(String key, String value);
	static native void debugFunction(String functionName, String key, String value);
	static native boolean isMaterialInUse(String id);
}
