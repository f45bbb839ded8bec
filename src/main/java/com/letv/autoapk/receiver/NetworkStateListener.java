/*
 * Notified on network changes with whether the connection is Wi-Fi.
 */
package com.letv.autoapk.receiver;

public interface NetworkStateListener {
	void onNetworkChanged(boolean isWifi);
}
