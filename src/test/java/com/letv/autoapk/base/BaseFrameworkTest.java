/*
 * Drives BaseFragment, ContainerActivity and AsyncLoadTask through Robolectric. Page is a fragment
 * whose load outcome and data presence come from static flags, which a test sets before starting
 * it. start() opens ContainerActivity with the fragment named by an extra. idleUntil then pumps
 * the main looper while work on other threads finishes.
 */
package com.letv.autoapk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.base.task.AsyncLoadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class BaseFrameworkTest {

	public static class Page extends BaseFragment {
		/**
		 * These flags are static because the activity builds the fragment itself from its class
		 * name, so a test can steer it only through them. They carry over between tests, so each
		 * load test sets both. They are volatile because other threads are involved while
		 * idleUntil polls.
		 */
		static volatile boolean loadOk;
		static volatile boolean hasItems;

		@Override
		protected void handleMessage(Message msg) {
		}

		@Override
		protected boolean loadData() {
			return loadOk;
		}

		@Override
		protected boolean hasData() {
			return hasItems;
		}

		@Override
		protected View createContentView() {
			// The id text1 is what the tests search for to tell that content is showing.
			TextView text = new TextView(activity);
			text.setText("content");
			text.setId(android.R.id.text1);
			return text;
		}
	}

	public static class Plain extends Page {
		@Override
		protected boolean hasContentView() {
			// This override is the only difference between Plain and Page.
			return true;
		}
	}

	static ContainerActivity start(Class<? extends Fragment> page) {
		// The fragmentname extra carries the class that ContainerActivity shows; pageId "7" is
		// read back from the fragment's arguments in the back-stack test.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
				.putExtra("fragmentname", page.getName()).putExtra("pageId", "7");
		return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
	}

	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		// Runs at most 200 rounds of idling plus a 50 ms sleep, about 10 s in all, then asserts,
		// so a timeout fails with the condition still false.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			// Idling runs work posted to the main thread, such as a result handed over from a
			// background thread; the sleep gives that thread time to post it.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.call());
	}

	@Test
	public void failedLoadShowsEmptyViewWhoseClickReloadsIntoContent() throws Exception {
		Page.loadOk = false;
		Page.hasItems = true;
		final ContainerActivity activity = start(Page.class);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.refresh_btn) != null;
			}
		});
		// The flag is flipped before the click so the reload succeeds. The click goes to the
		// refresh button's parent, the empty view that carries the retry listener.
		Page.loadOk = true;
		((View) activity.findViewById(R.id.refresh_btn).getParent()).performClick();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(android.R.id.text1) != null;
			}
		});
		// After a successful reload, the empty view and its refresh button are gone.
		assertEquals(null, activity.findViewById(R.id.refresh_btn));
	}

	@Test
	public void successfulLoadWithoutDataShowsEmptyView() throws Exception {
		Page.loadOk = true;
		Page.hasItems = false;
		final ContainerActivity activity = start(Page.class);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.refresh_btn) != null;
			}
		});
		// A successful load is not enough: with hasData false, the content view never appears.
		assertEquals(null, activity.findViewById(android.R.id.text1));
	}

	@Test
	public void backPopsTheActivityStackBeforeFinishing() {
		ContainerActivity activity = start(Plain.class);
		Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.content);
		assertEquals("7", first.getArguments().getString("pageId"));
		// Pushing a second Plain onto the fragment back stack gives back one entry to pop.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, new Plain())
				.addToBackStack(null).commit();
		// commit() is asynchronous; idling runs the transaction before back is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		// The first back press pops the fragment and restores the original without finishing the
		// activity.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(first, activity.getSupportFragmentManager().findFragmentById(R.id.content));
		assertFalse(activity.isFinishing());
		// With the back stack empty, back finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void taskResultArrivesOnUiThreadOnlyWhileOwnerAttached() throws Exception {
		ContainerActivity activity = start(Plain.class);
		Fragment owner = activity.getSupportFragmentManager().findFragmentById(R.id.content);
		// A one-element array lets the anonymous class record the thread it ran on.
		final Thread[] resultThread = new Thread[1];
		new AsyncLoadTask<String>(owner) {
			@Override
			protected String doBackground() {
				return "done";
			}

			@Override
			protected void onResult(String result) {
				resultThread[0] = Thread.currentThread();
			}
		}.start();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return resultThread[0] != null;
			}
		});
		// onResult ran on the main looper's thread, not on the worker that ran doBackground.
		assertSame(Looper.getMainLooper().getThread(), resultThread[0]);

		// The latch holds doBackground until the owner has been removed, so the result is ready
		// only after detachment.
		final CountDownLatch release = new CountDownLatch(1);
		final boolean[] called = new boolean[1];
		final AsyncLoadTask<String> late = new AsyncLoadTask<String>(owner) {
			@Override
			protected String doBackground() {
				try {
					release.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return "late";
			}

			@Override
			protected void onResult(String result) {
				called[0] = true;
			}
		};
		late.start();
		// commitNow removes the fragment synchronously, before the latch is released.
		activity.getSupportFragmentManager().beginTransaction().remove(owner).commitNow();
		release.countDown();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The test waits for FINISHED rather than for a callback, because onResult must
				// not run at all.
				return late.getStatus() == AsyncTask.Status.FINISHED;
			}
		});
		assertFalse(called[0]);
	}
}
