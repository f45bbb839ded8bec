/*
 * Turns a Volley error into an ApiResponse for the ApiCallback's onFailure; ApiClient.enqueueAsync
 * pairs it with StringSuccessListener.
 */
package com.letv.autoapk.gifloader;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * statusCode is taken from error.networkResponse and stays 0 when there is none.
 */
class ErrorResponseListener implements Response.ErrorListener {
    final ApiClient client;
    final ApiCallback callback;

    ErrorResponseListener(ApiClient client, ApiCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With a null callback the error is dropped.
        if (callback != null) {
            ApiResponse<String> resp = new ApiResponse<String>();
            if (error.networkResponse != null) {
                resp.statusCode = error.networkResponse.statusCode;
            }
            // data is left null; only error and status are filled.
            resp.error = error;
            callback.onFailure(resp);
        }

    }
}
