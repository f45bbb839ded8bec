package com.letv.autoapk.gifloader;

import com.b.a.ab;
import com.b.a.v;

/**
 * statusCode is taken from error.a.a and stays 0 when error.a is null.
 */
class ErrorResponseListener implements v {
    final ApiClient client;
    final ApiCallback callback;

    ErrorResponseListener(ApiClient client, ApiCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void a(ab error) {
        if (callback != null) {
            ApiResponse<String> resp = new ApiResponse<String>();
            if (error.a != null) {
                resp.statusCode = error.a.a;
            }
            resp.error = error;
            callback.onFailure(resp);
        }

    }
}
