// Stand-in for the ad SDK type of this name (used by AdSdkApi as a type only).
package com.letv.adlib.sdk.types;

public class AdElementMime {
}
