/*
 * Delivers results on the thread of the Handler it was built with; post is package-private, so
 * only this package's classes, such as BaseRequest, trigger it.
 */
package com.letv.autoapk.base.net;

import android.os.Handler;

public abstract class ResponseHandler {
	private final Handler handler;

	public ResponseHandler(Handler handler) {
		this.handler = handler;
	}

	public abstract void onResult(Object[] results);

	void post(final Object[] results) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onResult(results);
			}
		});
	}
}
