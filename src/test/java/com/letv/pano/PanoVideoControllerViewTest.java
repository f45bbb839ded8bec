/*
 * Feeds hand-built MotionEvents straight into the view's onPanoTouch: two pinches, then a tap. It
 * reads the result off the arcball camera that its render holds. The camera persists between
 * pinches, so the second pinch starts from the field of view the first one left.
 */
package com.letv.pano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A pinch zooms the 360° view's camera within its bounds; a tap reaches the tap listener. */
@RunWith(RobolectricTestRunner.class)
public class PanoVideoControllerViewTest {
	/**
	 * Down time of the current gesture; pinch and the tap each reset it before their first event.
	 */
	private long down;

	private MotionEvent event(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private void touch(PanoVideoControllerView view, int action, float... xy) {
		view.onPanoTouch(view, event(action, xy));
		// So each event carries a later time than the one before it.
		SystemClock.sleep(20);
	}

	private void pinch(PanoVideoControllerView view, float from, float to) {
		down = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, 100, 200);
		// The second finger (index 1) lands the start span to the right of the first, which stays
		// at (100, 200) throughout.
		touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 100 + from, 200);
		for (int i = 1; i <= 5; i++) {
			// Five equal steps; for 50 to 400 the span runs 120, 190, 260, 330, 400.
			touch(view, MotionEvent.ACTION_MOVE, 100, 200, 100 + from + (to - from) * i / 5, 200);
		}
		touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 100 + to, 200);
		touch(view, MotionEvent.ACTION_UP, 100, 200);
	}

	@Test
	public void pinchZoomsWithinBoundsTapReachesItsListener() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		PanoVideoControllerView view = new PanoVideoControllerView(activity);
		activity.setContentView(view);
		// Lets main-looper work run, so the view is attached before init and anything init posts
		// is done before the camera is read.
		shadowOf(Looper.getMainLooper()).idle();
		view.init();
		shadowOf(Looper.getMainLooper()).idle();
		CamaraActualizada camera = view.render.getArcballCamera();
		assertNotNull(camera);
		final List<MotionEvent> taps = new ArrayList<MotionEvent>();
		// Registered before the pinches, so the count below also shows that neither pinch gave a
		// tap.
		view.setTapUpListener(taps::add);

		// An eightfold spread is expected to end at 30 and a twentyfold close at 54, both ratios
		// far past the gap between those values, so the bounds are what is checked.
		pinch(view, 50, 400);
		assertEquals(30, camera.getStartFOV(), 1e-6);
		pinch(view, 400, 20);
		assertEquals(54, camera.getStartFOV(), 1e-6);

		down = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, 150, 150);
		touch(view, MotionEvent.ACTION_UP, 150, 150);
		assertEquals(1, taps.size());
	}
}
