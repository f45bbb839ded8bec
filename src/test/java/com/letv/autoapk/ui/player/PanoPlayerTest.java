/*
 * Checks that a 360° catalogue video turns its camera only on a one-finger drag. openPano launches
 * item 1008 with detail type 1 through PlayerLauncher and hosts the started activity. It then
 * waits until the PlayerController's video view is a laid-out PanoVideoControllerView and reaches
 * that view's render camera by reflection. The tests compare the camera's yaw before and after
 * swipes, taps and a synthetic pinch built by touch.
 */
package com.letv.autoapk.ui.player;

import static com.letv.autoapk.ui.player.LivePlayerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.account.Ui;
import com.letv.pano.CamaraActualizada;
import com.letv.pano.PanoVideoControllerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** A 360° video of the catalogue switches the video player to the 360° view, whose camera a drag on the touch layer turns. */
@RunWith(RobolectricTestRunner.class)
public class PanoPlayerTest {
	private ActivityController<PlayVideoActivity> controller;

	/**
	 * The PlayerController fragment found in openPano; both tests touch its touchView.
	 */
	private PlayerController player;

	private CamaraActualizada openPano() {
		TestServer.start();
		Application app = RuntimeEnvironment.getApplication();
		MyApplication.getInstance().putBoolean("notonlywifi", true);
		BaseInfo info = new BaseInfo();
		info.setVideoId("1008");
		info.setTitle("雨后彩虹");
		info.setDetailType(1);
		PlayerLauncher.launch(app, info);
		Intent intent = shadowOf(app).getNextStartedActivity();
		controller = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
		player = (PlayerController) controller.get().getSupportFragmentManager()
				.findFragmentByTag(PlayerController.class.getName());
		// The width check makes sure the view has been laid out, so that touches have an area to
		// land on.
		waitFor(() -> player.videoView instanceof PanoVideoControllerView && player.videoView.getWidth() > 0);
		// The camera is reached through the private render field and its getArcballCamera method,
		// since nothing public exposes the yaw.
		Object render = ReflectionHelpers.getField(player.videoView, "render");
		return ReflectionHelpers.callInstanceMethod(render, "getArcballCamera");
	}

	@Test
	public void panoStreamTurnsWithADragOnTheTouchLayer() {
		CamaraActualizada camera = openPano();
		double yaw = camera.getCurrentYaw();
		Ui.swipe(player.touchView, 0.2f, 0.6f, 0);
		assertNotEquals(yaw, camera.getCurrentYaw(), 1e-6);
	}

	/** Fingers through the window at the touch layer's middle height, each x px from its middle. */
	private void touch(long down, int action, float... xs) {
		View v = player.touchView;
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Pointer i gets id i, so the same finger keeps the same id across successive events.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// The x is the view's window position plus half its width plus the offset, so -100 is
			// 100 px left of the middle.
			coords[i].x = at[0] + v.getWidth() / 2f + xs[i];
			coords[i].y = at[1] + v.getHeight() / 2f;
		}
		// Dispatching from the root view sends the event down the normal hierarchy to whatever
		// handles it.
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs.length,
				properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** A tap, or a pinch that one finger then drags on and back, leaves the view where the last drag left it. */
	@Test
	public void aTapAndAPinchTurnNothing() {
		CamaraActualizada camera = openPano();
		double yaw = camera.getCurrentYaw();
		Ui.swipe(player.touchView, 0.2f, 0.6f, 0);
		// A drag one way, a tap and the reverse drag must bring the yaw back to its start, so the
		// tap itself turns nothing.
		Ui.tap(player.touchView);
		Ui.swipe(player.touchView, 0.6f, 0.2f, 0);
		assertEquals(yaw, camera.getCurrentYaw(), 1e-6);

		long down = SystemClock.uptimeMillis();
		// Shifting 1 by ACTION_POINTER_INDEX_SHIFT puts pointer index 1 into the action, marking
		// the second finger as the one going down or up.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(down, MotionEvent.ACTION_DOWN, -100);
		touch(down, MotionEvent.ACTION_POINTER_DOWN | second, -100, 100);
		// The two fingers spread from ±100 to ±140 px, which makes a pinch and not a drag.
		touch(down, MotionEvent.ACTION_MOVE, -120, 120);
		touch(down, MotionEvent.ACTION_MOVE, -140, 140);
		touch(down, MotionEvent.ACTION_POINTER_UP | second, -140, 140);
		// The remaining finger then moves −100 → −60 → −100, a drag that ends where it began, so
		// the yaw must end unchanged.
		touch(down, MotionEvent.ACTION_MOVE, -100);
		touch(down, MotionEvent.ACTION_MOVE, -60);
		touch(down, MotionEvent.ACTION_MOVE, -100);
		touch(down, MotionEvent.ACTION_UP, -100);
		assertEquals(yaw, camera.getCurrentYaw(), 1e-6);
	}
}
