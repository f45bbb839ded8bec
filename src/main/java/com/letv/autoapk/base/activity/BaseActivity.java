/*
 * Shared activity helpers: pixel conversion from dp, toasts posted to the UI thread, and a lazily
 * built main-looper handler. That handler is a relay: each message of code 0x16 it receives is
 * copied to every FragmentMessenger in the support fragment manager, and each copy is queued on
 * that fragment's own handler.
 */
package com.letv.autoapk.base.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.letv.autoapk.base.fragment.FragmentMessenger;

/**
 * Base of every activity: dp conversion, toasts and a main-thread handler that hands the episode
 * list message (0x16) on to the player fragments it hosts.
 */
public class BaseActivity extends FragmentActivity {

	private Handler handler;

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to nearest: 7dp at density 1.5 gives 10.5 + 0.5 =
		// 11.0, so 11 px; 3dp at 2.75 gives 8.25 + 0.5 = 8.75, cast down to 8.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public int dpToPx(float dp) {
		return dpToPx(this, dp);
	}

	/** Safe from any thread: background loads report through it. */
	public void showToast(final String text, final int duration) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, text, duration).show();
			}
		});
	}

	public void showToast(int resId, int duration) {
		showToast(getString(resId), duration);
	}

	public Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what != 0x16) {
						return;
					}
					// instanceof is false for a null entry, so any null slot in the list is
					// skipped.
					for (Fragment f : getSupportFragmentManager().getFragments()) {
						// Message.obtain(msg) makes a fresh copy for each fragment, because one
						// Message cannot be queued on several handlers at once.
						if (f instanceof FragmentMessenger) {
							((FragmentMessenger) f).getHandler().sendMessage(Message.obtain(msg));
						}
					}
				}
			};
		}
		return handler;
	}
}
