/*
 * Sends string HTTP requests through one shared Volley queue, either blocking or with a callback.
 * execute and executeAsync turn RequestParams into a GET query string plus body and header maps.
 * They then call executeSync or enqueueAsync, which build a ParamsRequest and pass it to enqueue.
 * The blocking path waits on a ResponseFuture, while the async path wraps the ApiCallback in
 * StringSuccessListener and ErrorResponseListener.
 */
package com.letv.autoapk.gifloader;

import android.content.Context;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.letv.autoapk.common.log.Analytics;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ApiClient {

    private static ApiClient instance;
    private Context context;
    private static RequestQueue requestQueue;
    private String tag = "HttpEngine";

    private ApiClient(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * Only the first caller's context is used; it owns the queue and tags every request, and later
     * contexts are ignored.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    /**
     * get cache data by url
     *
     * @param url request url used as the cache key
     * @return cached response body, or null if there is none
     */
    public String getCachedString(String url) {
        String resultString = null;
        try {
            // Reads the queue's response cache keyed by the URL and decodes the bytes as UTF-8,
            // whatever charset the server declared.
            Cache cache = requestQueue.getCache();
            if (cache != null) {
                Cache.Entry entry = cache.get(url);
                if (entry != null) {
                    resultString = new String(entry.data, "UTF-8");
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return resultString;
    }


    public void enqueue(Request<?> request) {
        if (request != null) {
            // Tagging with the stored context lets RequestQueue.cancelAll(context) drop these
            // requests as a group; a null request is skipped.
            request.setTag(context);
            requestQueue.add(request);
        }
    }

    public ApiResponse<String> execute(int method, String url, RequestParams params) {
        ApiResponse<String> response = null;
        try {

            Map<String, String> bparams = null;
            Map<String, String> headers = null;
            // method 0 is GET
            if (method == Request.Method.GET && params != null) {
                // Query params go into the URL only for GET; body params and headers are still
                // taken below for every method.
                url = url + params.buildQueryString();
            }
            Analytics.log(tag, "reqeustUrl:" + url);
            Log.i(tag, "reqeustUrl:" + url);
            if (params != null) {
                bparams = params.getBodyParams();
                headers = params.getHeaders();
            }
            response = executeSync(method, url, bparams, headers);
        }catch (Exception e){
            // Any failure, including an interrupted wait, is logged and leaves the response null,
            // so callers must check for null as well as for error.
            Analytics.logException(e);
        }
        return response;
    }

    public ApiResponse<String> executeSync(int method, String url, Map<String, String> params, Map<String, String> headers) throws InterruptedException {

        ResponseFuture<String> future = ResponseFuture.create();
        // The future is both the success and the error listener, and setRequest lets its cancel
        // reach this Volley request.
        ParamsRequest request = new ParamsRequest(this, method, url, future, future);
        future.setRequest(request);
        request.setHeaders(headers);
        request.setParams(params);
        // awaitResponse then blocks with no timeout, and Volley delivers on the main thread by
        // default, so calling this from the main thread would never return.
        enqueue(request);
        //noinspection WrongThread
        return future.awaitResponse();

    }

    /**
     * asynchronous method:do http request for string
     */
    public void executeAsync(int method, String url, RequestParams params, ApiCallback callback) {


        try {
            Map<String, String> bparams = null;
            Map<String, String> headers = null;
            // method 0 is GET
            if (method == Request.Method.GET && params != null) {
                url = url + params.buildQueryString();
            }
            if (params != null) {
                bparams = params.getBodyParams();
                headers = params.getHeaders();
            }

            Analytics.log(tag, "reqeustUrl:" + url);

            // Unlike execute, a failure during setup is only printed and the callback is never
            // told.
            enqueueAsync(method, url, bparams, headers, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * asynchronous method:do http request for string
     */
    public void enqueueAsync(int method, String url, Map<String, String> params, Map<String, String> headers, ApiCallback callback) {
        ParamsRequest request = new ParamsRequest(this, method, url, new StringSuccessListener(this, callback), new ErrorResponseListener(this, callback));
        request.setHeaders(headers);
        request.setParams(params);
        enqueue(request);
    }


}
