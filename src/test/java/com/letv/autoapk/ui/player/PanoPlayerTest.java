package com.letv.autoapk.ui.player;

import static com.letv.autoapk.ui.player.LivePlayerTest.waitFor;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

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

/** A 360° video of the catalogue switches the video player to the 360° view, whose camera a drag on the touch layer turns. */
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

		Object render = ReflectionHelpers.getField(player.videoView, "render");
		CamaraActualizada camera = ReflectionHelpers.callInstanceMethod(render, "getArcballCamera");
		double yaw = camera.getCurrentYaw();
		Ui.swipe(player.touchView, 0.2f, 0.6f, 0);
		assertNotEquals(yaw, camera.getCurrentYaw(), 1e-6);
	}
}
