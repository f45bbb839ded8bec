package com.letv.autoapk.ui.player;

import static com.letv.autoapk.ui.player.LivePlayerTest.waitFor;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.letv.autoapk.R;
import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.pano.CamaraActualizada;
import com.letv.pano.PanoVideoControllerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** A 360° video of the catalogue switches the video player to the 360° view, whose camera the touch layer turns. */
@RunWith(RobolectricTestRunner.class)
public class PanoPlayerTest {
	private ActivityController<PlayVideoActivity> controller;

	@Test
	public void panoStreamTurnsWithADragOnTheTouchLayer() {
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
		final PlayerController player = (PlayerController) controller.get().getSupportFragmentManager()
				.findFragmentByTag(PlayerController.class.getName());
		waitFor(() -> player.videoView instanceof PanoVideoControllerView && player.videoView.getWidth() > 0);

		player.touchView.findViewById(R.id.control_lock).performClick();
		player.touchView.findViewById(R.id.control_lock).performClick();
		Object render = ReflectionHelpers.getField(player.videoView, "render");
		CamaraActualizada camera = ReflectionHelpers.callInstanceMethod(render, "getArcballCamera");
		double yaw = camera.getCurrentYaw();
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i <= 5; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			player.touchView.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, action, 50 + 30 * i, 100, 0));
		}
		assertNotEquals(yaw, camera.getCurrentYaw(), 1e-6);
	}
}
