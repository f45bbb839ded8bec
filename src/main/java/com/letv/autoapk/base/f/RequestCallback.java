/*
 * Receives either a request's filled outputs or a failure code and message.
 */
package com.letv.autoapk.base.f;

public interface RequestCallback {
	void onSuccess(Object[] outputs);

	void onFailure(int code, String message);
}
