/*
 * Template for a blocking server call. A subclass gives the path, adds its parameters and parses
 * the reply; request merges these with any caller map, sends them as query or body fields, and
 * unwraps the JSON envelope into state, alert message and content for parse. Parsed results go
 * into the outputs array the caller supplied, and a ResponseHandler, if set, receives that same
 * array on its handler's thread.
 */
package com.letv.autoapk.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.gifloader.ApiClient;
import com.letv.autoapk.gifloader.ApiResponse;
import com.letv.autoapk.gifloader.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest {
	protected Context context;
	private Map<String, String> params;
	private Object[] outputs;
	private ResponseHandler responseHandler;

	public BaseRequest(Context context) {
		this.context = context;
	}

	protected abstract String getPath();

	protected abstract void putParams(Map<String, String> params);

	protected abstract int parse(int code, String message, String content, Object... outputs) throws JSONException;

	/**
	 * Adds authtoken only when getToken returns non-null; the base getToken returns null, so
	 * subclasses opt in by overriding it.
	 */
	protected void addHeaders(RequestParams params) {
		String token = getToken();
		if (token != null) {
			params.addHeader("authtoken", token);
		}
	}

	protected String getToken() {
		return null;
	}

	public BaseRequest setParams(Map<String, String> params) {
		this.params = params;
		return this;
	}

	public BaseRequest setOutputs(Object... outputs) {
		this.outputs = outputs;
		return this;
	}

	public void setResponseHandler(ResponseHandler handler) {
		this.responseHandler = handler;
	}

	/**
	 * Blocks until the server answers; call it off the main thread. Returns the envelope's state as
	 * parse leaves it (0 success), or 1 when the server could not be reached or its answer read.
	 */
	public int request(int method) {
		// The caller's own map receives putParams' entries and is not copied; with no map, a fresh
		// one is used.
		Map<String, String> fields = params != null ? params : new HashMap<String, String>();
		putParams(fields);
		RequestParams requestParams = new RequestParams();
		addHeaders(requestParams);
		try {
			for (Map.Entry<String, String> e : fields.entrySet()) {
				if (method == Request.Method.GET) {
					// GET values are URL-encoded here, so "a b" goes out as "a+b"; body values are
					// passed raw, and a null value stays null.
					requestParams.addQueryParam(e.getKey(), e.getValue() == null ? null : URLEncoder.encode(e.getValue(), "UTF-8"));
				} else {
					requestParams.addBodyParam(e.getKey(), e.getValue());
				}
			}
		} catch (UnsupportedEncodingException e) {
			return 1;
		}
		String url = MyApplication.getInstance().getServerBaseUrl() + getPath();
		ApiResponse<String> response = ApiClient.getInstance(context.getApplicationContext()).execute(method, url, requestParams);
		// A null response, any status but 200, or a null body returns 1 without calling parse.
		if (response == null || response.statusCode != 200 || response.data == null) {
			return 1;
		}
		int code;
		try {
			JSONObject envelope = new JSONObject(response.data);
			// A missing state field reaches parse as 1 and a missing message or content as an
			// empty string; parse's return becomes the method's result.
			code = parse(envelope.optInt("state", 1), envelope.optString("alertMessage"),
					envelope.optString("content"), outputs);
		} catch (JSONException e) {
			return 1;
		}
		// The handler is told even when parse returned a failure code; it is skipped on network or
		// JSON failure, which return earlier.
		if (responseHandler != null) {
			responseHandler.post(outputs);
		}
		return code;
	}
}
