// Stand-in for the ad SDK's device-info helper, handed to the native library only.
package com.letv.adlib.sdk.utils;

public class DeviceInfoUtil {
}
