/*
 * A StringRequest whose headers and form parameters can be set after construction, as ApiClient
 * does before enqueueing. Each getter returns the map that was set, or Volley's default when it is
 * null. Volley reads getParams only to build a body for methods that carry one.
 */
package com.letv.autoapk.gifloader;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class ParamsRequest extends StringRequest {

    final ApiClient client;
    private Map<String, String> headers;
    private Map<String, String> params;

    public ParamsRequest(ApiClient client, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.client = client;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (headers != null) {
            // The given map replaces all default headers rather than adding to them.
            return headers;
        } else {
            return super.getHeaders();
        }
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if (params != null) {
            return params;
        } else {
            return super.getParams();
        }
    }
}
