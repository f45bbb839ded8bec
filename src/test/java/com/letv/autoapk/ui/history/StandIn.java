/*
 * Shared helpers for the history tests. signIn starts TestServer and keeps its base URL and the
 * user's token in static fields, which call then uses to reach the server directly, so signIn must
 * run before call. waitFor and inBackground let asynchronous page work finish by idling the main
 * looper between checks. open hosts a page as the app does, and played reads back the player
 * launch.
 */
package com.letv.autoapk.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.net.UserInfo;
import com.letv.autoapk.context.MyApplication;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** Test helpers: the stand-in server, user 100001 signed in or out, pages hosted as the app hosts them. */
public final class StandIn {
	/**
	 * Base URL returned by TestServer.start; call puts it in front of every path.
	 */
	public static String base;
	/**
	 * Token from the last sign-in; signing out does not clear it.
	 */
	public static String token;

	/** Starts the stand-in; signs user 100001 in the way the login task leaves it, or signs out. */
	public static void signIn(boolean in) throws Exception {
		base = TestServer.start();
		MyApplication app = MyApplication.getInstance();
		if (!in) {
			UserHelper.logout(app);
			return;
		}
		// The server's content is JSON whose list holds the user as its first element.
		JSONObject user = new JSONObject(call("/mobileLogin", null, "username", "13800000001", "userPassword", "123456"))
				.getJSONArray("list").getJSONObject(0);
		token = user.getString("token");
		UserInfo info = new UserInfo();
		info.setUserId(user.getString("userId"));
		info.setToken(token);
		UserHelper.saveUserInfo(app, info);
		app.putBoolean("isLogin", true);
	}

	/** Calls the stand-in directly and returns its content; fails on a non-zero state. */
	public static String call(String path, String token, String... kv) throws Exception {
		StringBuilder q = new StringBuilder();
		// kv holds keys and values in turn, so the loop steps by two. Only values are URL-encoded.
		// For example ("page","1","size","2") gives ?page=1&size=2. An odd-length kv throws on the
		// missing value.
		for (int i = 0; i < kv.length; i += 2) {
			q.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(base + path + q).openConnection();
		if (token != null) {
			c.setRequestProperty("authtoken", token);
		}
		// The \A delimiter makes Scanner return the whole body as one token.
		JSONObject env = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
		// The failure message carries the whole envelope, so a failing test shows the server's
		// reply.
		assertEquals(env.toString(), 0, env.getInt("state"));
		return env.getString("content");
	}

	/** Idles the main looper until the condition holds, at most 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 200 rounds of idling plus a 50 ms sleep come to about 10 s. The final assert reports a
		// condition that never held.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.call());
	}

	/** Runs blocking work (a request) off the main thread while the main looper keeps delivering. */
	public static <T> T inBackground(Callable<T> work) throws Exception {
		// FutureTask lets waitFor poll isDone while the main looper keeps running what the work
		// posts there. get rethrows a failure of the work wrapped in ExecutionException.
		FutureTask<T> task = new FutureTask<T>(work);
		new Thread(task).start();
		waitFor(task::isDone);
		return task.get();
	}

	/** The video id the player was last started with (PlayerLauncher's "vuid"). */
	public static String played(Fragment page) {
		// getNextStartedActivity takes the intent off the shadow's queue, so a second call sees
		// the following launch.
		return shadowOf(page.getActivity()).getNextStartedActivity().getStringExtra("vuid");
	}

	/** Opens the page in ContainerActivity through the extra "fragmentname", as the app's launchers do. */
	@SuppressWarnings("unchecked")
	public static <T extends Fragment> T open(Class<T> page, Intent extras) {
		Intent intent = extras.setClass(MyApplication.getInstance(), ContainerActivity.class)
				.putExtra("fragmentname", page.getName());
		FragmentActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
		// Returns null if ContainerActivity did not add the fragment under its class name as tag.
		return (T) activity.getSupportFragmentManager().findFragmentByTag(page.getName());
	}
}
