/*
 * Installs a fresh single-thread AsyncTask executor before MyApplication's own onCreate runs, so
 * any task started during application setup already uses it.
 */
package com.letv.autoapk.context;

import java.util.concurrent.Executors;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Robolectric's application for every test: each test gets its own serial executor for AsyncTask, so a
 * background load that an earlier test left waiting on its (since reset) main looper blocks no later test.
 */
public class TestMyApplication extends MyApplication {
	@Override
	public void onCreate() {
		ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
		super.onCreate();
	}
}
