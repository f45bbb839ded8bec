/*
 * Collects headers, query parameters and body parameters for one request and renders the query
 * part of a URL. Each add method creates its collection on first use, and buildQueryString walks
 * the query list in insertion order.
 */
package com.letv.autoapk.gifloader;

import com.letv.autoapk.base.param.KeyValue;
import com.letv.autoapk.base.param.SimpleKeyValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each collection stays null until its first add, so the getters can return null.
 */
public class RequestParams {

    private Map<String, String> headers;
    private List<KeyValue> queryParams;

    private String encoding = "UTF_8";

    private Map<String, String> bodyParams;

    public RequestParams() {

    }


    public void addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        // A HashMap keeps no order, so iterating the returned headers gives no fixed sequence.
        headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }


    /**
     * Query params keep insertion order and allow repeated keys. Headers and body params are maps,
     * so a repeated key overwrites.
     */
    public void addQueryParam(String key, String value) {
        if (queryParams == null) {
            queryParams = new ArrayList<KeyValue>();
        }
        queryParams.add(new SimpleKeyValue(key, value));
    }

    public void addBodyParam(String key, String value) {
        if (bodyParams == null) {
            bodyParams = new HashMap<String, String>();
        }
        bodyParams.put(key, value);
    }


    /**
     * Example: a=1, b=null, c="-" gives "?a=1&b". Values are appended as given, with no URL
     * encoding. No params give "", and all "-" give "?".
     */
    public String buildQueryString() {
        String result = "";
        // A null or empty list skips this block, leaving result as "".
        if (queryParams != null && queryParams.size() != 0) {
            StringBuilder buffer = new StringBuilder();
            for (KeyValue item : queryParams) {
                String key = item.getKey();
                String value = item.getValue();

                // "-" marks a parameter that is left out of the query
                if ("-".equals(value)) {
                    continue;
                }

                // "&" goes only before the second and later kept items, so a skipped first item
                // leaves no leading separator: x="-", y=2 gives "?y=2".
                if (buffer.length() > 0) {
                    buffer.append("&");
                }
                // The key is written as is, so a null key prints "null" through
                // StringBuilder.append.
                buffer.append(key);
                if (value != null) {
                    buffer.append("=");
                    buffer.append(value);
                }
            }

            result = "?" + buffer.toString();
        }
        return result;
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }


}
