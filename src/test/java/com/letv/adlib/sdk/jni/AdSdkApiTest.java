/*
 * Checks that, without the native library loaded, each AdSdkApi call returns a neutral value
 * (false, null, an empty string or zero) instead of throwing.
 */
package com.letv.adlib.sdk.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.letv.adlib.sdk.types.AdConfig;
import com.letv.adlib.sdk.types.ArkAdReqParam;

import org.junit.Test;

public class AdSdkApiTest {

	@Test
	public void withoutTheNativeLibraryEveryCallTakesItsFallback() {
		AdConfig config = new AdConfig();
		config.adconfigmap.put("pv", "abc");
		config.adconfigmap.put("appType", AdConfig.LetvAppsType.LETV_LeCloud.value());
		assertFalse(AdSdkApi.AdSdkInit(config));
		assertNull(AdSdkApi.AdSdkReq(new ArkAdReqParam()));
		assertEquals("", AdSdkApi.AdSdkGetSdkVer());
		assertEquals(0, AdSdkApi.getProgressTrackRemain(1, 1));
		assertFalse(AdSdkApi.isMaterialInUsed("m"));
		// This call returns nothing, so it passes as long as it does not throw.
		AdSdkApi.AdSdkPlayStart(1, 1);
	}
}
