/*
 * Wraps a response body in an ApiResponse for ApiCallback.onSuccess, the success half of the pair
 * built by ApiClient.enqueueAsync; with a null callback the body is dropped.
 */
package com.letv.autoapk.gifloader;

import com.android.volley.Response;

class StringSuccessListener implements Response.Listener<String> {
    final ApiClient client;
    final ApiCallback callback;

    StringSuccessListener(ApiClient client, ApiCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        if (callback != null) {
            ApiResponse<String> resp = new ApiResponse<String>();
            resp.data = response;
            // Fixed at 200, because the actual status code is not available here.
            resp.statusCode = 200;
            callback.onSuccess(resp);
        }
    }
}
