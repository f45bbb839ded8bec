/*
 * Shared helpers for the Robolectric UI tests. They start TestServer, host a fragment in an
 * activity through the "fragmentname" extra, type into and press views, feed synthetic touch
 * gestures, and pump the main looper until a condition holds. A static block tees System.out into
 * an in-memory buffer so that sentCode can read the SMS codes the server prints. newUser puts an
 * account straight into the server's user map, and login then signs it in through the real login
 * screen.
 */
package com.letv.autoapk.ui.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.net.UserHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.AccountApi;

/** Hosts the app's fragments against the stand-in and waits for their background work. */
public final class Ui {
	/**
	 * Copy of everything written to System.out since this class loaded. It is guarded by its own
	 * monitor because background threads may write while sentCode reads.
	 */
	private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
	/**
	 * Counter appended to generated phone numbers; it is only touched inside the synchronized
	 * newPhone.
	 */
	private static int nextPhone;

	static {
		// The original stream is kept so that output still reaches the console. Every byte goes
		// both to it and to LOG, and the new PrintStream flushes automatically on println.
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
				synchronized (LOG) {
					LOG.write(b);
				}
			}
		}, true));
	}

	/** Starts host with the fragment named by "fragmentname" (as the app does) and waits until it shows. */
	public static <A extends FragmentActivity> A open(Class<A> host, Class<? extends Fragment> fragment, Bundle extras) {
		TestServer.start();
		// The host picks its fragment from the "fragmentname" extra. The caller's extras are
		// merged after it, so a Bundle carrying that key would replace it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), host).putExtra("fragmentname", fragment.getName());
		if (extras != null) {
			intent.putExtras(extras);
		}
		return open(host, intent);
	}

	public static <A extends FragmentActivity> A open(Class<A> host, Intent intent) {
		// setup drives create, start, resume and visible; idle then runs the messages posted
		// during those steps, so the fragment's views exist when this returns.
		A activity = Robolectric.buildActivity(host, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the activity the screen asked for, as the system would. */
	@SuppressWarnings("unchecked")
	public static <A extends FragmentActivity> A follow(Activity from) {
		// getNextStartedActivity takes the intent off the shadow's queue, so a second follow sees
		// the next started activity or fails the assertion.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", next != null);
		try {
			// The component's class name picks the activity class, and the same intent is passed
			// on so its extras, such as fragmentname, reach the new activity.
			return open((Class<A>) Class.forName(next.getComponent().getClassName()), next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (at most ~10 s). */
	public static void waitFor(Callable<Boolean> condition) {
		try {
			// Up to 200 rounds of idling plus a 50 ms real sleep, about 10 s in all. The sleep
			// lets background threads finish while the main looper runs what they post. The
			// condition is checked once more afterwards, and any exception from it becomes an
			// AssertionError.
			for (int i = 0; i < 200 && !condition.call(); i++) {
				idle();
				Thread.sleep(50);
			}
			assertTrue("condition not reached", condition.call());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static void waitForToast(final String text) {
		// Only the most recent toast is compared, so an earlier matching toast that was followed
		// by a different one does not count.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Sets the text directly, with no key events and no idling; text watchers run synchronously
	 * inside setText.
	 */
	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		idle();
	}

	/**
	 * A finger through the window on v, put at half its height and a share fromX of its width, moved to the share toX
	 * and dy px down, then lifted; the clock moves on. Where it starts and ends alike, it taps.
	 */
	public static void swipe(View v, float fromX, float toX, float dy) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The touch lands at the view's vertical middle, in window coordinates, because events are
		// dispatched from the root view.
		float y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Sends six events: DOWN at i=0, MOVE for i=1..4 and UP at i=5. share = min(i,4)/4 gives
		// 0.25, 0.5, 0.75 and 1.0, and UP repeats the end point. For example, fromX 0.2 and toX
		// 0.8 on a 100 px wide view move x from at[0]+20 to at[0]+80.
		for (int i = 0; i <= 5; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			float share = Math.min(i, 4) / 4f;
			float x = at[0] + v.getWidth() * (fromX + (toX - fromX) * share);
			// Event times step by 50 ms, and the looper clock is advanced by 50 ms after each
			// event, so the gesture's timestamps and the uptime clock move together.
			v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, action, x, y + dy * share, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		idle();
	}

	public static void tap(View v) {
		swipe(v, 0.5f, 0.5f, 0);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The SMS code the stand-in logged for phone, once it was sent. */
	public static String sentCode(final String phone) {
		// The group captures the digits after "code for <phone>: ". The loop keeps the last match,
		// so after a resend the newer code wins.
		final Pattern p = Pattern.compile("code for " + phone + ": (\\d+)");
		// One-element array because the lambda cannot assign a local variable.
		final String[] code = new String[1];
		waitFor(() -> {
			synchronized (LOG) {
				Matcher m = p.matcher(LOG.toString("UTF-8"));
				while (m.find()) {
					code[0] = m.group(1);
				}
			}
			return code[0] != null;
		});
		return code[0];
	}

	/** A phone number no other test uses. */
	public static synchronized String newPhone() {
		// Builds 139, then nanoTime modulo 10000 padded to four digits, then the counter padded to
		// four digits. For example, a time part of 1234 and counter 7 give 13912340007. The
		// counter keeps numbers apart within one run, and a counter above 9999 makes the string
		// longer than 11 characters.
		return String.format("139%04d%04d", (int) (System.nanoTime() % 10000), nextPhone++);
	}

	/** A fresh account kept by the stand-in. */
	public static String newUser(String password) {
		AccountApi.User u = new AccountApi.User();
		u.phoneNumber = newPhone();
		u.password = password;
		// The nickname is 用户 plus the characters from index 7, which are the last four digits of
		// an 11-digit number; MineTest expects exactly this on the Mine screen. The user id is "t"
		// plus the phone number.
		u.nickName = "用户" + u.phoneNumber.substring(7);
		u.userId = "t" + u.phoneNumber;
		TestServer.server().users.put(u.userId, u);
		return u.phoneNumber;
	}

	/** Logs in through the login screen; returns the stored user id. */
	public static String login(String phone, String password) {
		// Logs in through the real login screen so the app's session storage is filled the way a
		// user would fill it. Waiting for the activity to finish means the login reply has been
		// handled.
		FragmentActivity a = open(ContainerActivity.class, LoginFragment.class, null);
		type(a, com.letv.autoapk.R.id.et_username, phone);
		type(a, com.letv.autoapk.R.id.et_password, password);
		click(a, com.letv.autoapk.R.id.btn_login);
		waitFor(a::isFinishing);
		return UserHelper.getUserId(a);
	}
}
