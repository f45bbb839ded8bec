/*
 * Exposes the ad SDK to Java as static methods that forward to native methods on ArkJniClient.
 * Every method first checks ArkJniClient.isNativeLibLoaded and catches UnsatisfiedLinkError. A
 * missing library or an unbound native symbol therefore returns a default (false, null, an empty
 * string or 0) or does nothing, and never crashes the caller. AdSdkInit alone adds Java logic: it
 * reads the platform and app type from the AdConfig, starts a SmoothUpdate for the matching
 * platform, then passes device info, location and the config to native init. The class holds no
 * state of its own; any state lives behind ArkJniClient.
 */
package com.letv.adlib.sdk.jni;

import android.text.TextUtils;

import com.letv.adlib.sdk.service.SmoothUpdate;
import com.letv.adlib.sdk.types.AdConfig;
import com.letv.adlib.sdk.types.AdConfig.LetvAppsType;
import com.letv.adlib.sdk.types.AdElementMime;
import com.letv.adlib.sdk.types.AdElementOffline;
import com.letv.adlib.sdk.types.AdElementSplash;
import com.letv.adlib.sdk.types.ArkAdReqParam;
import com.letv.adlib.sdk.utils.DeviceInfoUtil;
import com.letv.adlib.sdk.utils.LocationUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AdSdkApi {
    private static final String TAG = "AdSdkApi";

    /**
     * Returns true only when the native library is loaded and native init reports success. The
     * smooth-update step before it cannot change that result, because the outer catch swallows any
     * exception it throws.
     */
    public static boolean AdSdkInit(AdConfig config) {
        // Built before the update step and handed unchanged to the native init call at the end of
        // the method.
        DeviceInfoUtil deviceInfo = new DeviceInfoUtil();
        LocationUtil location = LocationUtil.getInstance();
        try {
            // The platform number defaults to 0. For example, a "pv" value of "12" gives 12, while
            // an empty value or text such as "abc" that fails to parse leaves 0.
            int platform = 0;
            String platformText = config.getAdConfig("pv");
            if(!TextUtils.isEmpty(platformText)){
                try{
                    platform = Integer.parseInt(platformText);
                }catch (NumberFormatException e) {
                     platform = 0;
                }
            }
            // The update runs only when the config map carries a non-empty appType; without one,
            // init goes straight to the native check.
            if (config != null && config.adconfigmap != null) {
                String apptype = config.adconfigmap.get("appType");
                if(!TextUtils.isEmpty(apptype)){
                    // Only an exact match with the LeCloud type value selects the cloud platform.
                    // Every other non-empty appType is treated as a video app on the Android
                    // platform.
                    if(LetvAppsType.LETV_LeCloud.value().equals(apptype)){ // 乐云类应用
                        SmoothUpdate.getInstance().perform(SmoothUpdate.LetvPlatformType.LETV_CLOUD, LetvAppsType.LETV_LeCloud, platform);
                    }else{ // 乐视视频类应用
                        SmoothUpdate.getInstance().perform(SmoothUpdate.LetvPlatformType.LETV_Android, LetvAppsType.LETV_VIDEO, platform);
                    }
                }
            }
        } catch (Exception e) {
        }
        // This check comes after the update step, so the update is still attempted when native
        // init cannot run.
        if (!ArkJniClient.isNativeLibLoaded()) {
            return false;
        }
        try {
            return ArkJniClient.arkAdInit(deviceInfo, location, config);
        } catch (UnsatisfiedLinkError ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false for a native failure, an unloaded library or an unbound symbol, so the caller
     * cannot tell these cases apart.
     */
    public static boolean AdInitLocalConf(String path) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                return ArkJniClient.arkAdInitLocalConf(path);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same contract as AdInitLocalConf, except that the native side receives a result string
     * instead of a path.
     */
    public static boolean AdInitRemoteConf(String result) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                return ArkJniClient.arkAdInitRemoteConf(result);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Null here means the native layer could not be reached; any other list comes straight from
     * ArkJniClient.arkAdReq.
     */
    public static ArrayList<AdElementMime> AdSdkReq(ArkAdReqParam param) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                return ArkJniClient.arkAdReq(param);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the string map the native side produces for the given request param, or null when
     * the native layer is unavailable.
     */
    public static HashMap<String, String> getAdReqParams(ArkAdReqParam param) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                return ArkJniClient.getAdReqParams(param);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Takes a request param together with a string map of results and returns the ad elements the
     * native side parses from them. Returns null when the native layer is unavailable.
     */
    public static ArrayList<AdElementMime> adDataParser(ArkAdReqParam param, HashMap<String, String> result) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                return ArkJniClient.adDataParser(param, result);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same null-on-unavailable contract as AdSdkReq, but the list holds offline elements.
     */
    public static ArrayList<AdElementOffline> getAdMaterials(ArkAdReqParam param) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                return ArkJniClient.getAdMaterials(param);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Parses the splash JSON string for the given param natively. Returns null when the library is
     * missing or the symbol is unbound.
     */
    public static ArrayList<AdElementSplash> arkSplashParser(ArkAdReqParam param, String mjson) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                return ArkJniClient.arkSplashParser(param, mjson);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The wrapper name differs from the native method it calls, arkAdPlayerTimer. When the native
     * layer is unavailable, the play time is dropped without notice.
     */
    public static void arkAdPlayerTime(int adId, int adType, int playerTime) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.arkAdPlayerTimer(adId, adType, playerTime);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The status is forwarded as a raw int; no mapping is done on the Java side.
     */
    public static void notifyNetStatusChange(int status) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.notifyNetStatusChange(status);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * An empty string stands for "unavailable", so callers should not treat it as a real version.
     */
    public static String AdSdkGetSdkVer() {
        if (!ArkJniClient.isNativeLibLoaded())
            return "";
        try{
            return ArkJniClient.arkAdGetSdkVer();
        }catch (UnsatisfiedLinkError ex){
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Same empty-string fallback as AdSdkGetSdkVer.
     */
    public static String AdSdkGetSdkVerNo() {
        if (!ArkJniClient.isNativeLibLoaded())
            return "";
        try{
            return ArkJniClient.arkAdGetSdkVerNo();
        }catch (UnsatisfiedLinkError ex){
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Unlike the other reporters, the size is a long, so values beyond the int range reach the
     * native side intact.
     */
    public static void AdSdkLoadComplete(int adId, int adType, long size) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.arkAdLoadComplete(adId, adType, size);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void AdSdkLoadError(int adId, int adType, int type) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.arkAdLoadError(adId, adType, type);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void AdSdkCombineError(int adId, String mimeType) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.arkAdCombineError(adId, mimeType);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * This reporter and the ones after it through AdSdkClicked are fire-and-forget. When the
     * library is missing or a symbol is unbound, the event is dropped and nothing signals the loss
     * to the caller.
     */
    public static void AdSdkPlayStart(int type, int adType) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.arkAdPlayStart(type, adType);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void AdSdkPlayComplete(int type, int adType) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.arkAdPlayComplete(type, adType);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    // 广告暂停上报
    public static void AdSdkPaused(int type, int adType) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.arkAdPaused(type, adType);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    // 广告重新开始
    public static void AdSdkResumed(int type, int adType) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.arkAdResumed(type, adType);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    // 广告停止
    public static void AdSdkStopped(int type, int adType) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.arkAdStopped(type, adType);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    // 关闭上报
    public static void AdSdkClosed(int type, int adType) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.arkAdClosed(type, adType);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void AdSdkClicked(int type, int adType) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.arkAdClicked(type, adType);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Pairs with arkAdEndBlock below, which takes the same adId and adType arguments.
     */
    public static void arkAdBlock(int adId, int adType) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.arkAdBlock(adId, adType);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void arkAdEndBlock(int adId, int adType) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.arkAdEndBlock(adId, adType);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void arkAdReturn(int adId, int adType) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.arkAdReturn(adId, adType);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The second argument is a click type, not the ad type that the neighbouring reporters take.
     */
    public static void arkAdClickSkip(int adId, int clickType) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.arkAdClickSkip(adId, clickType);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns an empty string when the native layer is unavailable, the same fallback the version
     * getters use.
     */
    public static String getClickThroughCombine(int adId, int type) {
        if (!ArkJniClient.isNativeLibLoaded())
            return "";
        try{
            return ArkJniClient.getClickThroughCombine(adId, type);
        }catch (UnsatisfiedLinkError ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * The 0 fallback looks the same as a real remaining count of 0, so callers cannot tell an
     * unavailable library from a finished track.
     */
    public static int getProgressTrackRemain(int adId, int adType) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                return ArkJniClient.getProgressTrackRemain(adId, adType);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Passes the flag to the native side as is; nothing is stored on the Java side.
     */
    public static void hasAvd(boolean has) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.hasAvd(has);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The debug helpers from here on, setTrackingAAID included, are no-ops when the native layer
     * is unavailable.
     */
    public static void sendDebugLog(String type) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.sendDebugLog(type);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    // aaid for ad monitoring
    public static void setTrackingAAID(String aaid) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.setTrackingAAID(aaid);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void addDebugLog(String key, String value) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.addDebugLog(key, value);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void debugFunction(String functionName, String key, String value) {
        if (ArkJniClient.isNativeLibLoaded()) {
            try {
                ArkJniClient.debugFunction(functionName, key, value);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The two fallbacks differ. An unloaded library returns false, but an unbound symbol returns
     * true, so in that case the material is reported as in use.
     */
    public static boolean isMaterialInUsed(String id) {
        if (!ArkJniClient.isNativeLibLoaded())
            return false;
        try{
            return ArkJniClient.isMaterialInUse(id);
        }catch (UnsatisfiedLinkError ex){
            ex.printStackTrace();
            return true;
        }
    }
}
