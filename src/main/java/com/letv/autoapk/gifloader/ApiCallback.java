/*
 * Reports the outcome of a request as a string-bodied ApiResponse, success or failure.
 */
package com.letv.autoapk.gifloader;

public interface ApiCallback {
    void onSuccess(ApiResponse<String> response);

    void onFailure(ApiResponse<String> response);
}
