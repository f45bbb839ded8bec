/*
 * Sets the notonlywifi flag and makes the shadow ConnectivityManager report a connected Wi-Fi
 * network. It then broadcasts a connectivity change and checks that the receiver has cleared the
 * flag.
 */
package com.letv.autoapk.receiver;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.letv.autoapk.context.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkReceiverTest {

	@Test
	public void joiningWifiClearsTheMobileDataConsent() {
		MyApplication app = MyApplication.getInstance();
		app.putBoolean("notonlywifi", true);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is set before sending, so anything that reads it on receipt sees
		// Wi-Fi.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		// Broadcasts are delivered through the main looper; idling runs the receiver before the
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.getBoolean("notonlywifi"));
	}
}
